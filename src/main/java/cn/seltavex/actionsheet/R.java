package cn.seltavex.actionsheet;

// CHECKSTYLE:OFF
@SuppressWarnings("all")
public final class R {
  private R() {}

  public static final class anim {
    public static final int action_sheet_in = 2130771980;

    public static final int action_sheet_out = 2130771981;

    private anim() {}
  }

  public static final class color {
    public static final int action_sheet_cancel_btn_bg = 2131034139;

    public static final int action_sheet_other_btns_bg = 2131034140;

    private color() {}
  }

  public static final class dimen {
    public static final int action_sheet_btn_bg_corner = 2131099727;

    public static final int action_sheet_btn_gap = 2131099728;

    public static final int action_sheet_btn_height = 2131099729;

    public static final int action_sheet_padding = 2131099730;

    public static final int action_sheet_title_height = 2131099731;

    private dimen() {}
  }

  public static final class drawable {
    public static final int action_sheet_cancel_btn_bg = 2131165278;

    /**
     *  其他项目按钮背景
     */
    public static final int action_sheet_other_btns_bg_bottom = 2131165279;

    public static final int action_sheet_other_btns_bg_middle = 2131165280;

    /**
     * 只有一项时
     */
    public static final int action_sheet_other_btns_bg_single = 2131165281;

    public static final int action_sheet_other_btns_bg_top = 2131165282;

    private drawable() {}
  }

  public static final class string {
    public static final int app_name = 2131820576;

    private string() {}
  }

  public static final class style {
    public static final int ActionSheetAnimation = 2131886080;

    private style() {}
  }
}
