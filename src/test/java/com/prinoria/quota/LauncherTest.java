/*
 * Resolves the launcher activity from the package manager, as a fresh install would, and starts it
 * through create, start and resume. It then prints the texts of the screen and of the latest
 * dialog, and checks that this dialog is a showing AgreementDialog.
 */
package com.prinoria.quota;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;


import com.prinoria.quota.utils.AgreementDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Opens the manifest's launcher activity as a fresh install and prints what the first screen shows. */
public class LauncherTest extends AppTest {

    @Test
    public void launcherOpensWithTheAgreement() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The launcher is found by action MAIN plus category LAUNCHER within the app's own
        // package, not by a fixed class name.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        // The dialog is taken after setup has returned, so it is the one the first screen showed
        // during its start-up.
        Dialog agreement = ShadowDialog.getLatestDialog();
        // The printed texts are for reading only; the test asserts nothing on them.
        System.out.println("Screen: " + visibleTexts(activity.getWindow().getDecorView()));
        System.out.println("Dialog: " + visibleTexts(agreement.getWindow().getDecorView()));
        assertTrue(agreement instanceof AgreementDialog);
        assertTrue(agreement.isShowing());
    }
}
