/*
 * Seeds the LitePal database with built-in content. initZhutiData creates six titled topic groups,
 * each made of one ZhutiEntity plus one ZhutiContent row per word. initPickData copies the
 * PickModel.getData() list into the PickModel table. Both methods check the database first, so
 * calling them on every launch inserts data only when it is absent.
 */
package torrifen.com.yyds.util;

import game.find.faults.model.PickModel;

import guess.ask.question.model.ZhutiContent;
import guess.ask.question.model.ZhutiEntity;

import java.util.List;

import org.litepal.LitePal;

public class DataInitializer {
    /**
     * 初始化主题猜 数据
     */
    public static void initZhutiData() {
        //随机题卡
        if (LitePal.where("title = ?", "随机题卡").count(ZhutiContent.class) == 0) {
            // The presence test counts ZhutiContent rows with this title (12 after the first
            // seed), so even one existing word row skips the whole group.
            ZhutiEntity entity = new ZhutiEntity();
            entity.setTitle("随机题卡");
            // sysId is the current time in milliseconds at the moment of creation.
            entity.setSysId(System.currentTimeMillis());
            entity.save();
            // Twelve words. Each content row repeats the entity's title, which is the only value
            // tying a word to its group.
            String[] zhuti = { "对牛弹琴", "苹果", "西游记", "土豆", "世界杯", "画笔", "喜剧", "肯德基 ", "扑克牌", "哑铃", "玫瑰", "佳能"};
            for (String s : zhuti) {
                ZhutiContent word = new ZhutiContent();
                word.setTitle(entity.getTitle());
                word.setContent(s);
                word.save();
            }
        }

        //大明星
        if (LitePal.where("title = ?", "大明星").count(ZhutiContent.class) == 0) {
            ZhutiEntity entity = new ZhutiEntity();
            entity.setTitle("大明星");
            entity.setSysId(System.currentTimeMillis());
            entity.save();
            // This group holds fifteen entries; every other group holds twelve.
            String[] zhuti = { "迈克尔·杰克逊", "泰勒·斯威夫特", "成龙", "约翰尼·德普", "汤姆·克鲁斯", "红蜻蜓", "威尔·史密斯", "周杰伦", "李小龙", "安吉丽娜·朱莉", "查理·卓别林", "玛丽莲·梦露", "阿诺德·施瓦辛格", "史泰龙", "麦当娜" };
            for (String s : zhuti) {
                ZhutiContent word = new ZhutiContent();
                word.setTitle(entity.getTitle());
                word.setContent(s);
                word.save();
            }

        }

        //网络热词
        if (LitePal.where("title = ?", "网络热词").count(ZhutiContent.class) == 0) {
            ZhutiEntity entity = new ZhutiEntity();
            entity.setTitle("网络热词");
            entity.setSysId(System.currentTimeMillis());
            entity.save();
            String[] zhuti = { "打工人", "yyds", "奥利给", "栓Q", "蚌埠住了", "社交牛逼症", "emo了", "绝绝子", "内卷", "凡尔赛", "爷青回", "破防了" };
            for (String s : zhuti) {
                ZhutiContent word = new ZhutiContent();
                word.setTitle(entity.getTitle());
                word.setContent(s);
                word.save();
            }
        }

        //电影达人
        if (LitePal.where("title = ?", "电影达人").count(ZhutiContent.class) == 0) {
            ZhutiEntity entity = new ZhutiEntity();
            entity.setTitle("电影达人");
            entity.setSysId(System.currentTimeMillis());
            entity.save();
            String[] zhuti = { "泰坦尼克号", "阿甘正传", "教父", "哈利·波特", "星球大战", "指环王", "这个杀手不太冷", "霸王别姬", "功夫", "黑客帝国", "乱世佳人", "疯狂动物城" };
            for (String s : zhuti) {
                ZhutiContent word = new ZhutiContent();
                word.setTitle(entity.getTitle());
                word.setContent(s);
                word.save();
            }
        }

        //动物世界
        if (LitePal.where("title = ?", "动物世界").count(ZhutiContent.class) == 0) {
            ZhutiEntity entity = new ZhutiEntity();
            entity.setTitle("动物世界");
            entity.setSysId(System.currentTimeMillis());
            entity.save();
            String[] zhuti = { "大象", "长颈鹿", "猴子", "狮子", "袋鼠", "考拉", "北极熊", "猫头鹰", "海豚", "鳄鱼", "蝴蝶", "蜜蜂" };
            for (String s : zhuti) {
                ZhutiContent word = new ZhutiContent();
                word.setTitle(entity.getTitle());
                word.setContent(s);
                word.save();
            }
        }

        //成语猜猜
        if (LitePal.where("title = ?", "成语猜猜").count(ZhutiContent.class) == 0) {
            ZhutiEntity entity = new ZhutiEntity();
            entity.setTitle("成语猜猜");
            entity.setSysId(System.currentTimeMillis());
            entity.save();
            // One word here also appears in the first group. Groups are told apart by title, so
            // the repeat lands in a separate group.
            String[] zhuti = { "画蛇添足", "对牛弹琴", "守株待兔", "掩耳盗铃", "指鹿为马", "刻舟求剑", "自相矛盾", "滥竽充数", "杯弓蛇影", "井底之蛙", "亡羊补牢", "狐假虎威" };
            for (String s : zhuti) {
                ZhutiContent word = new ZhutiContent();
                word.setTitle(entity.getTitle());
                word.setContent(s);
                word.save();
            }
        }

    }
    /**
     * 初始化 PickModel 数据
     */
    public static void initPickData() {
        // Any existing PickModel row skips the whole seed, so a list that was only partly saved is
        // not completed later.
        if (LitePal.findAll(PickModel.class).size() == 0) {
            List<PickModel> list = PickModel.getData();
            for (PickModel model : list) {
                // Each entry is saved through a new instance that receives only the five fields
                // id, img, isLock, ispass and level from the source model.
                PickModel copy = new PickModel();
                copy.setId(model.getId());
                copy.setImg(model.getImg());
                copy.setIsLock(model.getIsLock());
                copy.setIspass(model.getIspass());
                copy.setLevel(model.getLevel());
                copy.save();
            }
        }
    }
}
