/*
 * Runs a picture-to-idiom guessing game over fifteen entries taken from the idiom repository.
 * initView sets up two grids and calls showLevel. showLevel loads the picture, stores the level's
 * title as the answer and starts two background tasks: one builds empty answer slots, the other
 * builds a shuffled set of choice characters. Each tap on a choice fills the next slot. When every
 * slot is filled, the joined text is compared with the answer, which leads either to a pass dialog
 * or to an error tip and fresh slots. answerChars and answerIndex are shared by the click handler
 * and AnswerSlotsTask, which replaces both on the main thread when it finishes.
 */
package torrifen.com.yyds.activity.guess;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import guess.ask.question.chinese.ChineseNumeral;
import guess.ask.question.adapter.GuessIdiomAnswerAdapter;
import guess.ask.question.adapter.GuessIdiomChooseAdapter;

import torrifen.com.yyds.R;
import torrifen.com.yyds.util.IdiomRepository;
import torrifen.com.yyds.ad.AdActivity;
import game.find.faults.decoration.GridSpaceItemDecoration;
import torrifen.com.yyds.entity.DataModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 名称：猜成语
 */
public class GuessIdiomActivity extends AdActivity {

    @BindView(R.id.level)
    TextView level;
    @BindView(R.id.quest_img)
    ImageView img;
    @BindView(R.id.rv_answer)
    RecyclerView rvAnswer;
    @BindView(R.id.rv_choose)
    RecyclerView rvChoose;
    @BindView(R.id.top_bar)
    QMUITopBarLayout topBar;

    private GuessIdiomAnswerAdapter answerAdapter;
    private GuessIdiomChooseAdapter chooseAdapter;
    /**
     * Holds one entry per character of the answer, empty until filled; AnswerSlotsTask replaces
     * the whole list each time the slots are reset.
     */
    private List<String> answerChars;
    /**
     * A fixed slice of the repository list; levelIndex indexes into it and currentLevel holds
     * levels.get(levelIndex).
     */
    private List<DataModel> levels;
    private DataModel currentLevel;
    /**
     * The current level's title; its length sets the number of slots and decides when an answer is
     * complete.
     */
    private String answer;

    private int answerIndex = 0;//游戏答案的当前作答索引
    private int levelIndex = 0;//当前关卡索引

    /**
     * @param context 上下文
     * @param type    类型
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, GuessIdiomActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        topBar.setTitle("猜成语");
        topBar.addLeftBackImageButton().setOnClickListener((view) -> {
            onBackClick(view);
        });

        answerAdapter = new GuessIdiomAnswerAdapter(null);
        // Four columns for the answer slots and six for the choices; with 24 choices the choice
        // grid fills four rows of six.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        rvAnswer.setLayoutManager(layoutManager);
        rvAnswer.setAdapter(answerAdapter);

        chooseAdapter = new GuessIdiomChooseAdapter(null);
        GridLayoutManager manager = new GridLayoutManager(mContext, 6);
        rvChoose.setLayoutManager(manager);
        // The 8 dp gaps are converted to pixels for the screen density and passed with the same
        // six-column count the layout manager uses.
        rvChoose.addItemDecoration(new GridSpaceItemDecoration(6, QMUIDisplayHelper.dp2px(mContext, 8), QMUIDisplayHelper.dp2px(mContext, 8)));
        rvChoose.setAdapter(chooseAdapter);

        chooseAdapter.setOnItemClickListener((adapter, view, position) -> {
            onChooseItemClick(adapter, view, position);
        });

        levels = IdiomRepository.getIdioms();
        // subList(10, 25) keeps indices 10 through 24, so there are fifteen levels; the repository
        // must return at least 25 entries or subList throws IndexOutOfBoundsException.
        levels = levels.subList(10, 25);
        showLevel();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onChooseItemClick(BaseQuickAdapter adapter, View view, int position) {
        StringBuffer str = new StringBuffer();
        //获取用户选择的字
        String chooseChar = chooseAdapter.getItem(position);
        //将用户选择的字放到作答的位置，同时刷新答案区域
        answerChars.set(answerIndex, chooseChar);
        // After the increment answerIndex points at the next slot to fill; with a four-character
        // answer the fourth tap makes it 4, equal to answer.length(), which triggers the check
        // below.
        answerIndex = answerIndex + 1;
        // The same list is set again and notifyDataSetChanged redraws the slots with the new
        // character.
        answerAdapter.setNewInstance(answerChars);
        answerAdapter.notifyDataSetChanged();

        //判断用户是否答题完毕
        if (answerIndex == answer.length()) {//答题完毕
            //获取用户答案拼接成一个成语，和游戏答案进行比较，不相等则回答错误
            for (String answerChar : answerChars) {
                // Slots are joined in order, so picks A, B, C, D give "ABCD"; only an exact match
                // of the whole string passes, and the right characters in the wrong order fail.
                str.append(answerChar);
            }
            if (str.toString().equals(answer)) {
                //答案正确，显示关卡通过提示，询问是否进入下一关
                showPassDialog();
            } else {
                //答案错误，显示回答错误提示，刷新界面
                img.post(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable is queued with post, so the error tip and slot reset run
                        // after this handler returns, which is after answerIndex has been set back
                        // to 0 below.
                        showErrorTip(rvAnswer, "回答错误");
                        initAnswerSlots();//初始化作答区域
                    }
                });
            }
            //重置游戏答案作答进度
            answerIndex = 0;
            str.delete(0, str.length());
        }
    }

    /**
     * 初始化作答区域的成员
     */
    private void initAnswerSlots() {
        // The result replaces answerChars and resets answerIndex only in onPostExecute, so until
        // then taps still write into the old list.
        AnswerSlotsTask task = new AnswerSlotsTask(rvAnswer, answerAdapter, answer);
        task.execute();
    }

    /**
     * 加载选项数据
     */
    private void loadChoices() {
        ChoicesLoadTask task = new ChoicesLoadTask(chooseAdapter, answer);
        task.execute();
    }

    private void showLevel() {
        currentLevel = levels.get(levelIndex);
        Glide.with(mContext)
                .load(currentLevel.img)
                .placeholder(R.mipmap.picture_placeholder)
                .into(img);
        // The label shows levelIndex + 1 converted by ChineseNumeral.toChinese, so index 0 is
        // shown as level 1.
        level.setText("关卡" + ChineseNumeral.toChinese(levelIndex + 1));
        // answer must be set before the two tasks are created, because each one captures it in its
        // constructor.
        answer = currentLevel.title;
        initAnswerSlots();
        loadChoices();
    }

    private void nextLevel() {
        // On the last level, index 14 of 15, this returns without change, so the next button does
        // nothing there.
        if (levelIndex >= levels.size() - 1) {
            return;
        }
        levelIndex = levelIndex + 1;
        currentLevel = levels.get(levelIndex);
        showLevel();
    }

    private void prevLevel() {
        if (levelIndex <= 0) {
            return;
        }
        levelIndex = levelIndex - 1;
        currentLevel = levels.get(levelIndex);
        showLevel();
    }

    /**
     * Reached only from showPassDialog after the last level is solved: cancel keeps the player on
     * that level with empty slots, and confirm closes the activity.
     */
    private void showFinishDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext);
        builder.setMessage("恭喜您已通关");
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                initAnswerSlots();//初始化作答区域
                dialog.dismiss();
            }
        });
        builder.addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                finish();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 显示关卡通过提示，并询问是否进入下一关卡
     */
    private void showPassDialog() {
        // With fifteen levels, indices 0 to 13 get the next-level prompt and index 14 leads to the
        // finish dialog.
        if (levelIndex < levels.size() - 1) {//进入下一关
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext);
            builder.setMessage("回答正确,是否进入下一关？");
            builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    // Cancel clears the slots, so the solved level can be played again.
                    initAnswerSlots();//初始化作答区域
                    dialog.dismiss();
                }
            });
            builder.addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    nextLevel();
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {//已经通关
            showFinishDialog();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guess_idiom;
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.answer:
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext);
                // Reveals the current level's title without touching the slots or the progress.
                builder.setMessage("答案：" + currentLevel.title);
                builder.addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.pre:
                prevLevel();
                break;
            case R.id.next:
                nextLevel();
                break;
            default:
                break;
        }
    }

    /**
     * 选项数据加载异步任务
     */
    public class ChoicesLoadTask extends AsyncTask<Void, Void, List<String>> {

        private String answer;
        private GuessIdiomChooseAdapter adapter;

        public ChoicesLoadTask(GuessIdiomChooseAdapter adapter, String answer) {
            this.adapter = adapter;
            this.answer = answer;
        }

        @Override
        protected List<String> doInBackground(Void... voids) {

            // chars starts with the answer's own characters, so the correct ones are always among
            // the choices.
            List<String> chars = new ArrayList<>();
            List<String> allchars = new ArrayList<>();
            // Splitting on the empty string gives one string per character; the isEmpty check
            // drops any empty piece, such as a leading one.
            String[] answerSplit = answer.trim().split("");
            for (String _char : answerSplit) {
                if (!TextUtils.isEmpty(_char)) {
                    chars.add(_char);
                }
            }
            String str = "的\n一\n是\n在\n不\n了\n有\n和\n人\n这\n中\n大\n为\n上\n个\n国\n我\n以\n要\n他\n时\n来\n用\n们\n生\n到\n作\n地\n于\n出\n就\n分\n对\n成\n会\n可\n主\n发\n年\n动\n同\n工\n也\n能\n下\n过\n子\n说\n产\n种\n面\n而\n方\n后\n多\n定\n行\n学\n法\n所\n民\n得\n经\n十\n三\n之\n进\n着\n等\n部\n度\n家\n电\n力\n里\n如\n水\n化\n高\n自\n二\n理\n起\n小\n物\n现\n实\n加\n量\n都\n两\n体\n制\n机\n当\n使\n点\n从\n业\n本\n去\n把\n性\n好\n应\n开\n它\n合\n还\n因\n由\n其\n些\n然\n前\n外\n天\n政\n四\n日\n那\n社\n义\n事\n平\n形\n相\n全\n表\n间\n样\n与\n关\n各\n重\n新\n线\n内\n数\n正\n心\n反\n你\n明\n看\n原\n又\n么\n利\n比\n或\n但\n质\n气\n第\n向\n道\n命\n此\n变\n条\n只\n没\n结\n解\n问\n意\n建\n月\n公\n无\n系\n军\n很\n情\n者\n最\n立\n代\n想\n已\n通\n并\n提\n直\n题\n党\n程\n展\n五\n果\n料\n象\n员\n革\n位\n入\n常\n文\n总\n次\n品\n式\n活\n设\n及\n管\n特\n件\n长\n求\n老\n头\n基\n资\n边\n流\n路\n级\n少\n图\n山\n统\n接\n知\n较\n将\n组\n见\n计\n别\n她\n手\n角\n期\n根\n论\n运\n农\n指\n几\n九\n区\n强\n放\n决\n西\n被\n干\n做\n必\n战\n先\n回\n则\n任\n取\n据\n处\n队\n南\n给\n色\n光\n门\n即\n保\n治\n北\n造\n百\n规\n热\n领\n七\n海\n口\n东\n导\n器\n压\n志\n世\n金\n增\n争\n济\n阶\n油\n思\n术\n极\n交\n受\n联\n什\n认\n六\n共\n权\n收\n证\n改\n清\n己\n美\n再\n采\n转\n更\n单\n风\n切\n打\n白\n教\n速\n花\n带\n安\n场\n身\n车\n例\n真\n务\n具\n万\n每\n目\n至\n达\n走\n积\n示\n议\n声\n报\n斗\n完\n类\n八\n离\n华\n名\n确\n才\n科\n张\n信\n马\n节\n话\n米\n整\n空\n元\n况\n今\n集\n温\n传\n土\n许\n步\n群\n广\n石\n记\n需\n段\n研\n界\n拉\n林\n律\n叫\n且\n究\n观\n越\n织\n装\n影\n算\n低\n持\n音\n众\n书\n布\n复\n容\n儿\n须\n际\n商\n非\n验\n连\n断\n深\n难\n近\n矿\n千\n周\n委\n素\n技\n备\n半\n办\n青\n省\n列\n习\n响\n约\n支\n般\n史\n感\n劳\n便\n团\n往\n酸\n历\n市\n克\n何\n除\n消\n构\n府\n称\n太\n准\n精\n值\n号\n率\n族\n维\n划\n选\n标\n写\n存\n候\n毛\n亲\n快\n效\n斯\n院\n查\n江\n型\n眼\n王\n按\n格\n养\n易\n置\n派\n层\n片\n始\n却\n专\n状\n育\n厂\n京\n识\n适\n属\n圆\n包\n火\n住\n调\n满\n县\n局\n照\n参\n红\n细\n引\n听\n该\n冯\n价\n严\n龙\n飞";
            // The pool is a newline-separated list of single characters.
            String[] poolChars = str.split("\n");
            for (String _char : poolChars) {
                allchars.add(_char);
            }
            // Shuffling before taking distractors picks a different set each time a level loads.
            Collections.shuffle(allchars);
            for (String _char : allchars) {
                // Pool characters that appear anywhere in the answer are skipped, so each answer
                // character occurs among the choices only as often as in the answer.
                if (!answer.contains(_char)) {
                    chars.add(_char);
                }
                // Stops at 24 in total, so a four-character answer gets 20 distractors; if the
                // pool runs out first, fewer choices are returned.
                if (chars.size() == 24) {
                    break;
                }
            }
            // The final shuffle mixes the answer characters, which were added first, among the
            // distractors.
            Collections.shuffle(chars);
            return chars;
        }

        @Override
        protected void onPostExecute(List<String> chars) {
            super.onPostExecute(chars);
            adapter.setNewInstance(chars);
        }

    }

    /**
     * 作答区域异步任务
     */
    public class AnswerSlotsTask extends AsyncTask<Void, Void, List<String>> {

        private GuessIdiomAnswerAdapter adapter;
        private String answer;

        public AnswerSlotsTask(RecyclerView rv, GuessIdiomAnswerAdapter adapter, String answer) {
            this.answer = answer;
            this.adapter = adapter;
        }

        @Override
        protected List<String> doInBackground(Void... voids) {
            List<String> slots = new ArrayList<>();
            // One empty string per char of the answer, so the slot count equals answer.length(),
            // the value the click handler compares answerIndex against.
            for (int i = 0; i < answer.length(); i++) {
                slots.add("");
            }
            return slots;
        }

        @Override
        protected void onPostExecute(List<String> slots) {
            super.onPostExecute(slots);
            // The adapter receives answerChars itself, so later set calls in the click handler
            // change what the grid shows.
            answerChars = new ArrayList<>();
            answerChars.addAll(slots);
            // The fill index goes with the slots: new slots fill from the first one.
            answerIndex = 0;
            adapter.setNewInstance(answerChars);
        }


    }

}
