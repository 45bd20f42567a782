// Pending, not a stand-in: holds the place of the first-commit DaisyVideoFinishAct (issue 12's after-call
// screens, brought in on another branch) until the merge, which deletes stubs/pending. Only the
// start the call screens call, as the first-commit file writes it.
package com.norvera.chat.video.activity;

import android.content.Intent;

import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;

public class DaisyVideoFinishAct extends DaisyBaseActivity {

    public static void start(String callDetailJson, Long viewedId, String avatar, String nickName, boolean isCaller) {
        DaisyApp.appContext.startActivity(new Intent(DaisyApp.appContext, DaisyVideoFinishAct.class)
                .putExtra("callDetailBean", callDetailJson)
                .putExtra("viewedId", viewedId)
                .putExtra("avatar", avatar)
                .putExtra("nickName", nickName)
                .putExtra("isCaller", isCaller)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
