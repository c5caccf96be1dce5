/*
 * Describes one row of the profile list: how the row is shown, its left label, an optional hint
 * and an optional option key. Values are set once in a constructor and only read afterwards.
 */
package cn.elsavia.meetingplus.features.profile;

/**
 * 资料列表的一行：viewType 取 BaseInfoAdapter.ViewType 的值，optionName 为 CacheHelper 选项表的键
 */
public class ItemInfoEntity {

    private int viewType;
    private String label; // 左侧标签
    private String hint; // 提示
    private String optionName; // 选项名

    /**
     * Label-only row: hint and optionName are left null.
     */
    public ItemInfoEntity(int viewType, String label) {
        this(viewType, label, null, null);
    }

    /**
     * Row with a hint but no option key: optionName is left null.
     */
    public ItemInfoEntity(int viewType, String label, String hint) {
        this(viewType, label, hint, null);
    }

    /**
     * All shorter constructors end here, so this is the one place that assigns the fields.
     */
    public ItemInfoEntity(int viewType, String label, String hint, String optionName) {
        this.viewType = viewType;
        this.label = label;
        this.hint = hint;
        this.optionName = optionName;
    }

    public int getViewType() {
        return viewType;
    }

    public String getLabel() {
        return label;
    }

    public String getHint() {
        return hint;
    }

    public String getOptionName() {
        return optionName;
    }
}
