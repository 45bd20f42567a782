package app.video;

import com.solradex.chat.daisy.R;

/** The layouts of the mock-call screens. @noinspection all*/
public final class DaisyVideoLayouts {
  public static final int DAISY_ACT_MOCK_CALLEE = R.layout.daisy_act_mock_callee;
  public static final int DAISY_ACT_MOCK_VIEW = R.layout.daisy_act_mock_view;
  public static final int DAISY_ACT_MOCK_FINISH = R.layout.daisy_act_mock_finish;
}
