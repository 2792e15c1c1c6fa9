/*
 * Runs one spot-the-difference board. loadLevelSet fills the per-level image lists for the chosen
 * set. The first window focus measures the board and builds nine anchor points. refreshLevel then
 * maps the current level's anchor indices into diffList, the targets for that level. Each lifted
 * touch is tested against diffList: a hit records the anchor and draws a lasting marker, and a
 * miss draws a marker that disappears after a second. When every target is found, the level is
 * saved as passed in LitePal and the next one is unlocked. levelIndex indexes stageList, hintList,
 * answerList, levelsDiffData and levelsData together, so these must line up by position.
 */
package game.find.faults.activity

import android.content.ContentValues
import android.content.Context
import android.graphics.PointF
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

import game.find.faults.R
import game.find.faults.data.levels.LevelData
import guess.ask.question.ad.ModuleAdActivity
import game.find.faults.model.IntPair
import game.find.faults.model.PickModel
import game.find.faults.model.Range

import org.jetbrains.anko.startActivity
import org.litepal.LitePal

class PickActivity : ModuleAdActivity() {
    /**
     * Seeded from the "pos" extra, with 0 when the extra is absent. Only onPrevClick and nextLevel
     * move it, and both keep it inside the bounds of stageList.
     */
    private var levelIndex = 0
    //题目图片（带位差）
    private val stageList = mutableListOf<Int>()
    //对比图片
    private val hintList = mutableListOf<Int>()
    //答案图片
    private val answerList = mutableListOf<Int>()
    //难度列表，每一关包含位差数目
    private val difficultList = mutableListOf<Int>()
    //题目列表
    private var levelsData = mutableListOf<PickModel>()
    //锚点列表
    private val anchorList = mutableListOf<Range>()
    //需要改变(连接)的锚点
    private val diffList = mutableListOf<Range>()
    //正确完成的点集合
    private val correctPointList = arrayListOf<IntPair>()
    //锚点编号
    private val levelsDiffData = LevelData.beginnerLevels()

    /**
     * Receives anchor coordinates from onBoardTouch, not the raw tap point. Every tap near the
     * same anchor therefore produces the same pair, which lets the duplicate check catch repeats.
     * Two diffList entries at the same anchor count only once. Counting happens before the marker
     * is drawn, so the pass dialog or final tip appears as the last marker is added.
     */
    private fun addCorrectPick(x: Int, y: Int) {
        var isRepeat = false
        // The empty-list branch only skips the scan; both branches append in the same way.
        if (correctPointList.isNotEmpty()) {
            for (i in correctPointList.indices) {
                if (x == correctPointList[i].first && y == correctPointList[i].second) {
                    isRepeat = true
                    break
                }
            }
            if (!isRepeat) {
                //如果集合不为空，并且集合中不存在该锚点，则添加
                correctPointList.add(IntPair(x, y))
            } else {
                // A difference already found adds no second marker and no second pass.
                return
            }
        } else {
            //集合为空，直接添加
            correctPointList.add(IntPair(x, y))
        }
        // 正确点数量达到总数才提示过关
        if (correctPointList.size >= diffList.size) {
            // showPassDialog reads levelsData[levelIndex + 1], so it is called only for levels
            // that have a successor in stageList. The last level gets a tip instead.
            if (levelIndex < stageList.size - 1) {
                showPassDialog()
            } else {
                showTip(findViewById<QMUITopBarLayout>(R.id.h), "恭喜您成功过关")
            }
        }
        Log.d("TAG", "addView: 正确圈数 = ${correctPointList.size}")
        Log.d("TAG", "diffList.size = ${diffList.size}")

        // The inflated marker is attached to the board with margins. Its position is therefore
        // measured from the board's top-left corner, the same frame the touch coordinates use.
        val viewCorrect = LayoutInflater.from(activity).inflate(R.layout.b, findViewById(R.id.e), false) as FrameLayout
        val layoutParams = viewCorrect.layoutParams as FrameLayout.LayoutParams
        // The margins are offset by the same QMUIDisplayHelper.dp2px(context, 30) value that onBoardTouch uses as
        // its hit tolerance.
        layoutParams.leftMargin = x - QMUIDisplayHelper.dp2px(context, 30)
        layoutParams.topMargin = y - QMUIDisplayHelper.dp2px(context, 30)
        findViewById<FrameLayout>(R.id.e).addView(viewCorrect, layoutParams)
    }

    /**
     * Uses the raw touch point because no anchor matched. These markers are never added to
     * correctPointList.
     */
    private fun showWrongMark(x: Float, y: Float) {
        val viewWrong = LayoutInflater.from(activity).inflate(R.layout.c, findViewById(R.id.e), false) as FrameLayout
        val layoutParams = viewWrong.layoutParams as FrameLayout.LayoutParams
        layoutParams.leftMargin = x.toInt() - QMUIDisplayHelper.dp2px(context, 30)
        layoutParams.topMargin = y.toInt() - QMUIDisplayHelper.dp2px(context, 30)
        findViewById<FrameLayout>(R.id.e).addView(viewWrong, layoutParams)
        // The marker removes itself 1000 ms later, so a miss leaves no lasting mark on the board.
        findViewById<FrameLayout>(R.id.e).postDelayed({ removeMarker(viewWrong) }, 1000)
    }

    private fun removeMarker(viewContent: FrameLayout?) {
        findViewById<FrameLayout>(R.id.e).removeView(viewContent)
    }

    override fun getLayoutId(): Int = R.layout.a

    override fun initView() {
        // The "type" extra is required here; start() in the companion always supplies it.
        val type = intent.getStringExtra("type")!!
        findViewById<QMUITopBarLayout>(R.id.h).setTitle("找茬")
        findViewById<QMUITopBarLayout>(R.id.h).addLeftBackImageButton().setOnClickListener { onBackClick(it) }
        levelIndex = intent.getIntExtra("pos", 0)
        findViewById<QMUIAlphaImageButton>(R.id.g).setOnClickListener { onPrevClick(it) }
        findViewById<QMUIAlphaImageButton>(R.id.f).setOnClickListener { onNextClick(it) }
        // The lists must be filled here, before the first window focus calls refreshLevel, because
        // refreshLevel indexes them by levelIndex.
        loadLevelSet(type)
        findViewById<QMUIAlphaImageButton>(R.id.a).setOnClickListener { onRevealClick(it) }
        findViewById<FrameLayout>(R.id.e).setOnTouchListener { _, ev -> onBoardTouch(ev) }
        // Loads all PickModel rows. The row at levelIndex supplies the displayed level name and is
        // the one showPassDialog marks as passed.
        levelsData = LitePal.findAll(PickModel::class.java)
        findViewById<TextView>(R.id.j).setText(levelsData[levelIndex].level)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onPrevClick(view: View) {
        // Stops at 0 with a toast rather than wrapping to the last level.
        if (levelIndex > 0) {
            levelIndex -= 1
            refreshLevel()
        } else {
            Toast.makeText(context, "已经是第一个关卡了~", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onNextClick(view: View) {
        nextLevel()
    }

    private fun onRevealClick(view: View) {
        // Swaps the puzzle picture for the same level's answer picture and hides the two views
        // that refreshLevel shows again. Taps are still judged against diffList while the answer
        // is shown.
        findViewById<ImageView>(R.id.b).setImageResource(answerList[levelIndex])
        findViewById<TextView>(R.id.i).setVisibility(View.GONE)
        findViewById<ConstraintLayout>(R.id.d).setVisibility(View.GONE)
    }

    /**
     * Returning true for every event consumes ACTION_DOWN, which Android requires for this
     * listener to receive the matching ACTION_UP. Judging only on the lift makes a drag count as
     * one tap at its end point.
     */
    private fun onBoardTouch(ev: MotionEvent): Boolean {
        // 抬起时判定点击位置是否命中差异点
        if (ev.action == MotionEvent.ACTION_UP) {
            // The tolerance is 30 dp converted to pixels. At a density of 3 that is 90 px, so a
            // lift at (530, 60) is 50 px from anchor (500, 20) and counts as a hit.
            val nearby = findNearbyPoint(PointF(ev.x, ev.y), QMUIDisplayHelper.dp2px(context, 30))
            if (nearby != null) {
                addCorrectPick(nearby.start, nearby.end)
            } else {
                showWrongMark(ev.x, ev.y)
            }
        }
        return true
    }

    /**
     * Each branch appends to the lists rather than replacing them, so it must run only once per
     * activity. Within a set, the three image lists are parallel by position: puzzle, comparison,
     * answer. "入门" keeps levelsDiffData as initialised with beginnerLevels(), while the other
     * three sets replace its contents.
     */
    private fun loadLevelSet(levelSet: String) {
        when (levelSet) {
            "普通" -> {
                levelsDiffData.clear()
                levelsDiffData.addAll(LevelData.normalLevels())

                stageList.add(R.mipmap.K)
                stageList.add(R.mipmap.N)
                stageList.add(R.mipmap.Q)
                stageList.add(R.mipmap.T)
                stageList.add(R.mipmap.W)
                stageList.add(R.mipmap.Z)

                hintList.add(R.mipmap.L)
                hintList.add(R.mipmap.O)
                hintList.add(R.mipmap.R)
                hintList.add(R.mipmap.U)
                hintList.add(R.mipmap.X)
                hintList.add(R.mipmap.a0)

                answerList.add(R.mipmap.M)
                answerList.add(R.mipmap.P)
                answerList.add(R.mipmap.S)
                answerList.add(R.mipmap.V)
                answerList.add(R.mipmap.Y)
                answerList.add(R.mipmap.b0)

                difficultList.add(10)
                difficultList.add(8)
                difficultList.add(9)
                difficultList.add(9)
                difficultList.add(9)
                difficultList.add(8)
            }
            "困难" -> {
                levelsDiffData.clear()
                levelsDiffData.addAll(LevelData.hardLevels())

                stageList.add(R.mipmap.s)
                stageList.add(R.mipmap.v)
                stageList.add(R.mipmap.y)
                stageList.add(R.mipmap.B)
                stageList.add(R.mipmap.E)
                stageList.add(R.mipmap.H)

                hintList.add(R.mipmap.t)
                hintList.add(R.mipmap.w)
                hintList.add(R.mipmap.z)
                hintList.add(R.mipmap.C)
                hintList.add(R.mipmap.F)
                hintList.add(R.mipmap.I)

                answerList.add(R.mipmap.u)
                answerList.add(R.mipmap.x)
                answerList.add(R.mipmap.A)
                answerList.add(R.mipmap.D)
                answerList.add(R.mipmap.G)
                answerList.add(R.mipmap.J)

                difficultList.add(7)
                difficultList.add(6)
                difficultList.add(9)
                difficultList.add(8)
                difficultList.add(6)
                difficultList.add(9)
            }
            "入门" -> {
                stageList.add(R.mipmap.x0)
                stageList.add(R.mipmap.A0)
                stageList.add(R.mipmap.D0)
                stageList.add(R.mipmap.G0)
                stageList.add(R.mipmap.J0)
                stageList.add(R.mipmap.M0)
                stageList.add(R.mipmap.P0)
                stageList.add(R.mipmap.S0)
                stageList.add(R.mipmap.V0)
                stageList.add(R.mipmap.c0)
                stageList.add(R.mipmap.f0)
                stageList.add(R.mipmap.i0)
                stageList.add(R.mipmap.l0)
                stageList.add(R.mipmap.o0)
                stageList.add(R.mipmap.r0)
                stageList.add(R.mipmap.u0)

                hintList.add(R.mipmap.y0)
                hintList.add(R.mipmap.B0)
                hintList.add(R.mipmap.E0)
                hintList.add(R.mipmap.H0)
                hintList.add(R.mipmap.K0)
                hintList.add(R.mipmap.N0)
                hintList.add(R.mipmap.Q0)
                hintList.add(R.mipmap.T0)
                hintList.add(R.mipmap.W0)
                hintList.add(R.mipmap.d0)
                hintList.add(R.mipmap.g0)
                hintList.add(R.mipmap.j0)
                hintList.add(R.mipmap.m0)
                hintList.add(R.mipmap.p0)
                hintList.add(R.mipmap.s0)
                hintList.add(R.mipmap.v0)

                answerList.add(R.mipmap.z0)
                answerList.add(R.mipmap.C0)
                answerList.add(R.mipmap.F0)
                answerList.add(R.mipmap.I0)
                answerList.add(R.mipmap.L0)
                answerList.add(R.mipmap.O0)
                answerList.add(R.mipmap.R0)
                answerList.add(R.mipmap.U0)
                answerList.add(R.mipmap.X0)
                answerList.add(R.mipmap.e0)
                answerList.add(R.mipmap.h0)
                answerList.add(R.mipmap.k0)
                answerList.add(R.mipmap.n0)
                answerList.add(R.mipmap.q0)
                answerList.add(R.mipmap.t0)
                answerList.add(R.mipmap.w0)

                difficultList.add(9)
                difficultList.add(6)
                difficultList.add(9)
                difficultList.add(7)
                difficultList.add(6)
                difficultList.add(9)
            }
            "噩梦" -> {
                levelsDiffData.clear()
                levelsDiffData.addAll(LevelData.nightmareLevels())

                stageList.add(R.mipmap.a)
                stageList.add(R.mipmap.d)
                stageList.add(R.mipmap.g)
                stageList.add(R.mipmap.j)
                stageList.add(R.mipmap.m)
                stageList.add(R.mipmap.p)

                hintList.add(R.mipmap.b)
                hintList.add(R.mipmap.e)
                hintList.add(R.mipmap.h)
                hintList.add(R.mipmap.k)
                hintList.add(R.mipmap.n)
                hintList.add(R.mipmap.q)

                answerList.add(R.mipmap.c)
                answerList.add(R.mipmap.f)
                answerList.add(R.mipmap.i)
                answerList.add(R.mipmap.l)
                answerList.add(R.mipmap.o)
                answerList.add(R.mipmap.r)

                difficultList.add(8)
                difficultList.add(8)
                difficultList.add(5)
                difficultList.add(8)
                difficultList.add(8)
                difficultList.add(6)
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && anchorList.isEmpty()) {
            // Measured sizes are only known after layout, so anchors and the first refreshLevel
            // wait for the first window focus instead of initViews.
            val width = findViewById<FrameLayout>(R.id.e).measuredWidth
            val height = findViewById<FrameLayout>(R.id.e).measuredHeight
            // There are nine anchors, inset 20 px: the corners, the edge midpoints and the centre.
            // Entries in levelsDiffData index into this list. For a 1000×800 board, index 1 is
            // (500, 20) and index 8 is (500, 400). Focus regained later (after a dialog, an ad or
            // the background) keeps the anchors and the level as they are.
            anchorList.add(Range(20, 20))
            anchorList.add(Range(width / 2, 20))
            anchorList.add(Range(width - 20, 20))
            anchorList.add(Range(width - 20, height / 2))
            anchorList.add(Range(width - 20, height - 20))
            anchorList.add(Range(width / 2, height - 20))
            anchorList.add(Range(20, height - 20))
            anchorList.add(Range(20, height / 2))
            anchorList.add(Range(width / 2, height / 2))
            refreshLevel()
        }
    }

    /**
     * Compares squared distances, so no square root is taken: a target matches when dx² + dy² ≤
     * tol². For tol 90 and a target at (500, 400), a lift at (560, 470) gives 3600 + 4900 = 8500,
     * which is more than 8100, so it misses. Range.start is used as x and Range.end as y. When two
     * targets are both in range, the one earlier in diffList wins.
     */
    private fun findNearbyPoint(point: PointF, tol: Int): Range? {
        for (pointCompare in diffList) {
            if (Math.pow((point.x - pointCompare.start).toDouble(), 2.0) + Math.pow(
                    (point.y - pointCompare.end).toDouble(), 2.0
                ) <= Math.pow(
                    tol.toDouble(), 2.0
                )
            ) {
                return pointCompare
            }
        }
        return null
    }

    private fun nextLevel() {
        // The last level is bounded by stageList, not by levelsData.
        if (levelIndex < stageList.size - 1) {
            levelIndex += 1
            refreshLevel()
        } else {
            Toast.makeText(context, "已经是最后一个关卡了~", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showPassDialog() {
        val passed = ContentValues()
        val unlocked = ContentValues()
        // The current level is marked passed and the next level unlocked.
        passed.put("ispass", 1)
        unlocked.put("isLock", 1)
        // The row is chosen by its position in levelsData but updated through its stored id.
        LitePal.update(PickModel::class.java, passed, levelsData[levelIndex].id.toLong())
        // On the final stage there is no following row to unlock.
        if ((levelIndex + 1) < stageList.size) {
            LitePal.update(PickModel::class.java, unlocked, levelsData[levelIndex + 1].id.toLong())
        }

        // Cancel keeps the current level and empties the found list, but its markers stay on the
        // board. The same differences can then be counted again, and finding all of them reopens
        // this dialog. Confirm moves on through nextLevel, whose refreshLevel already clears the
        // list.
        val builder = QMUIDialog.MessageDialogBuilder(context).setTitle("").setMessage(
            buildString {
                append("恭喜成功过关，是否进入")
                // addCorrectPick calls this only when a following stage exists, and this lookup
                // relies on that.
                append(levelsData[levelIndex + 1].level)
            }
        ).addAction("取消") { dialog, _ ->
            correctPointList.clear()
            dialog.dismiss()
        }.addAction("确定") { dialog, _ ->
            nextLevel()
            correctPointList.clear()
            dialog.dismiss()
        }

        builder.show()
    }

    /**
     * Rebuilds diffList by mapping each of the level's anchor indices to its measured point. It
     * must not run before onWindowFocusChanged has filled anchorList. On a 1000×800 board, a level
     * listing [0, 4] gives targets (20, 20) and (980, 780).
     */
    private fun refreshLevel() {
        findViewById<ImageView>(R.id.b).setImageResource(stageList[levelIndex])
        findViewById<ImageView>(R.id.c).setImageResource(hintList[levelIndex])
        findViewById<TextView>(R.id.j).setText(levelsData[levelIndex].level)
        diffList.clear()
        // Hits belong to the level on show, so a new level starts with none.
        correctPointList.clear()
        for (i in levelsDiffData[levelIndex]) {
            diffList.add(anchorList[i])
        }
        // Undoes the hiding done by onRevealClick.
        findViewById<TextView>(R.id.i).setVisibility(View.VISIBLE)
        findViewById<ConstraintLayout>(R.id.d).setVisibility(View.VISIBLE)
        // Clears the markers left from the previous level or attempt.
        findViewById<FrameLayout>(R.id.e).removeAllViews()
    }

    companion object {
        /**
         * Launches without a "pos" extra, so the game opens at level 0. A null context starts
         * nothing.
         */
        fun start(context: Context?, type: String) {
            context?.startActivity<PickActivity>("type" to type)
        }
    }
}
