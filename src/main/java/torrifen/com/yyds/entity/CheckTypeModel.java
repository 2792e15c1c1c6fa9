package torrifen.com.yyds.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One category of the 首页 grid; type is also the key of IdiomRepository.getByType.
 */
public class CheckTypeModel {
    public String type;

    public CheckTypeModel(String type) {
        this.type = type;
    }

    /**
     * The categories in grid order; "3D" is ArticleFragment's default and comes first.
     */
    public static List<CheckTypeModel> getGameType() {
        List<CheckTypeModel> list = new ArrayList<>();
        for (String type : new String[]{"3D", "休闲", "益智", "动作", "射击", "策略", "竞速", "体育"}) {
            list.add(new CheckTypeModel(type));
        }
        return list;
    }
}
