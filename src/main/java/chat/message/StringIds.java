package chat.message;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class StringIds {
  public static final int DAISY_charge_diamond = R.string.DAISY_charge_diamond;
}
