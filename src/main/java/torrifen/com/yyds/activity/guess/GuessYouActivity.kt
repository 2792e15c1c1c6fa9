/*
 * Runs a timed question round: initView loads ZhutiContent rows from LitePal into a horizontally
 * paging RecyclerView, and tapping the start button launches countdownTask on a new thread. That
 * thread lowers remainingTime once a second and posts tick messages to handler. The handler
 * mirrors currentCount into the ProgressTimeView on the main thread and shows a non-cancelable
 * time-up dialog when the count reaches zero. The stopped flag is shared by both threads and ends
 * the loop, and the dialog button and back navigation both set it. Each swipe resets remainingTime
 * to totalTime, which restarts the count.
 */
package torrifen.com.yyds.activity.guess

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

import kotlin.random.Random

import guess.ask.question.adapter.GuessYouAdapter
import guess.ask.question.model.ZhutiContent
import guess.ask.question.view.ProgressTimeView

import torrifen.com.yyds.R
import torrifen.com.yyds.ad.AdActivity

import org.litepal.LitePal

class GuessYouActivity : AdActivity() {
     var zhutiList=ArrayList<ZhutiContent>()
    private val themeRes: Int = R.style.GuessYouDialog
    /**
     * Shared by the worker loop and the scroll listener; it holds the seconds left and is reset to
     * totalTime on start and on every scroll state change.
     */
    private var remainingTime = 30
    private val adapter = GuessYouAdapter()
    /**
     * Message what codes for the handler; they only need to differ from each other.
     */
    private val timeoutMessage: Int = 65536
    private var totalTime: Int = 30

    private val tickMessage: Int = 65537



    /**
     * Checked by the worker loop on each pass; once it is true, the loop exits at its next check.
     */
    private var stopped: Boolean = false
    /**
     * The value drawn by the progress view. It is set one below remainingTime, so it reaches zero
     * during the last second.
     */
    private var currentCount: Int = 0

    // Counts down once per second on a worker thread and reports each tick to the handler.
    private val countdownTask = Runnable {
        while (!stopped) {
            if (remainingTime < 1) {
                break
            }
            // With totalTime 30 the first tick shows 29; when remainingTime is 1 the tick carries
            // 0, which the handler treats as time up.
            currentCount = remainingTime-1
            try {
                Log.i("89757", stopped.toString() + " -0---" + remainingTime)
                if (remainingTime == 0) {
                    val message = Message()
                    message.what = this.timeoutMessage
                    handler.sendMessage(message)
                    break
                } else {
                    val message = Message()
                    message.what = this.tickMessage
                    handler.sendMessage(message)
                    // Sleeping before the decrement means each tick is followed by a one-second
                    // wait before the visible number drops.
                    Thread.sleep(1000)
                    this.remainingTime--
                    runOnUiThread {
                        findViewById<TextView>(R.id.timeText).text = remainingTime.toString()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Built without a Looper argument while the activity is constructed, so it handles messages on
     * the main thread and can touch views directly.
     */
    private val handler = object : Handler() {
        @SuppressLint("HandlerLeak")
        override fun handleMessage(message: Message) {
            if (message.what == timeoutMessage) {
                Thread.currentThread().interrupt()
                stopped = true
                findViewById<ProgressTimeView>(R.id.progressTimeView).currentCount=currentCount.toFloat()
                this@GuessYouActivity.runOnUiThread { this@GuessYouActivity.showTimeUpDialog() }

            }else if (message.what == tickMessage) {
                findViewById<ProgressTimeView>(R.id.progressTimeView).currentCount=currentCount.toFloat()
                // Once the timeout branch has interrupted this thread, later ticks stop here after
                // the progress update.
                if (Thread.currentThread().isInterrupted) {
                    return
                }
                findViewById<ProgressTimeView>(R.id.progressTimeView).currentCount=currentCount.toFloat()
                // Any count above zero is only a refresh; zero alone ends the round.
                if (currentCount > 0) {
                    return
                }
                stopped = true
                findViewById<ProgressTimeView>(R.id.progressTimeView).currentCount=0.toFloat()
                this@GuessYouActivity.runOnUiThread { this@GuessYouActivity.showTimeUpDialog() }
            }
        }
    }

    private fun loadZhutiList(title: String){
        // The random branch picks a window of ten consecutive rows. Random.nextInt needs a
        // positive bound, so it requires more than ten stored rows; with 25 rows the offset falls
        // in 0 to 14.
        val userQuestions = if (TextUtils.equals("随机",title)) {
            val count = LitePal.count(ZhutiContent::class.java)
            val randomOffset = Random.nextInt(count - 10)
            LitePal.limit(10).offset(randomOffset)
        } else {
            LitePal.where("title = ?", title)
        }.find(ZhutiContent::class.java)
        // Replacing the list also changes the size the scroll listener compares against.
        zhutiList = userQuestions as ArrayList<ZhutiContent>
        adapter.setList(zhutiList)
    }

    /**
     * Resets the progress view to full by setting both its max and current count to i.
     */
    private fun showProgress(i: Int ) {

        findViewById<ProgressTimeView>(R.id.progressTimeView).maxCount=i.toFloat()
        findViewById<ProgressTimeView>(R.id.progressTimeView).currentCount=i.toFloat()
        findViewById<TextView>(R.id.timeText).text = "${i}"
    }

    private fun showTimeUpDialog() {

        // Not cancelable, so the only way out is the button, which stops the countdown and closes
        // the screen.
        AlertDialog.Builder(this)
                .setTitle("时间到")
                .setMessage("任务失败")
                .setNegativeButton("返回") { _, _ ->
                    stopped = true
                    handler.removeCallbacks(countdownTask)
                    this@GuessYouActivity.finish()}
                .setCancelable(false).show()
    }
    override fun getLayoutId() = R.layout.activity_guess_you

    override fun initView() {
        val title = intent.getStringExtra("title") ?: ""
        // Defaults to 30 seconds when the intent carries no time.
        totalTime=intent.getIntExtra("time",30)
        loadZhutiList(title)
        findViewById<QMUITopBarLayout>(R.id.topBar).apply {
            addLeftBackImageButton().setOnClickListener {
                onNavigateBack()
            }
        }
        findViewById<QMUIAlphaImageButton>(R.id.startButton).setOnClickListener {
            findViewById<QMUIAlphaImageButton>(R.id.startButton).visibility=View.GONE
            findViewById<TextView>(R.id.tipText).visibility=View.GONE
            findViewById<RecyclerView>(R.id.recyclerView).visibility=View.VISIBLE
            // The button hides itself, so one tap starts exactly one worker thread.
            remainingTime = totalTime;
            Thread(countdownTask).start()
        }
        val layoutManager = LinearLayoutManager(activity,  RecyclerView.HORIZONTAL,false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        // Snapping makes each swipe land on exactly one question.
        PagerSnapHelper().attachToRecyclerView(findViewById<RecyclerView>(R.id.recyclerView))
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setList(zhutiList)
        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val itemCount = layoutManager.findLastVisibleItemPosition()
                // The last visible position is zero-based, so it matches the list size minus one
                // only on the final question. The dialog comes once a swipe has settled.
                if (zhutiList.size==itemCount+1 && newState == RecyclerView.SCROLL_STATE_IDLE){
                    val builder = QMUIDialog.MessageDialogBuilder(activity)
                    builder.setTitle("关闭")
                    builder.setMessage("已经是最后一个了？")
                    builder.setSkinManager(QMUISkinManager.defaultInstance(activity))
                    builder.addAction("取消") { dialog, _ -> dialog.dismiss() }
                    builder.addAction(0, "关闭", QMUIDialogAction.ACTION_PROP_NEGATIVE) { dialog, _ ->
                        this@GuessYouActivity.finish()
                        dialog.dismiss() }
                    builder.create(themeRes).show()
                }

                // Runs on every state change, including dragging and settling, so each swipe
                // restarts the countdown from totalTime, and the worker picks up the reset value
                // on its next pass. After time has run out, a timeout message is sent instead,
                // which shows the time-up dialog again.
                if (stopped) {
                    remainingTime = totalTime
                    val message=Message()
                    message.what=timeoutMessage
                    handler.sendMessage(message)
                }else{
                    remainingTime = totalTime;
                    val message=Message()
                    message.what=tickMessage
                    // The tick here only refreshes the progress view with the current count.
                    handler.sendMessage(message)

                }




            }
        })
        showProgress(totalTime)

    }

    override fun onNavigateBack() {
        super.onNavigateBack()
        finish()
        // Makes the worker loop exit at its next check instead of posting further ticks.
        stopped = true
        handler.removeCallbacks(countdownTask)
    }



}
