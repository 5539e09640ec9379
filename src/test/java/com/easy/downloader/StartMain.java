/*
 * Drives the app in a Robolectric sandbox. start resolves the package's launch intent and passes
 * it to show for the first screen. If that screen has a skip view, start clicks it and passes the
 * recorded next intent to show for the second screen. show builds and shows the activity the
 * intent names, draws its window at a fixed size into a bitmap, and returns the activity so start
 * can act on it. printTexts then walks the drawn view tree depth-first.
 */
package com.easy.downloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.service.promotion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (see README), not a test: starts the manifest's launcher activity through the
 * application class as a user's tap does, then goes on from the first-start guide with Skip; each
 * screen is written to target/screen-N.png and its visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartMain {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = show(launch, 1);
		// When the first screen has no such view, only one screen is written and printed.
		View skip = screen.findViewById(R.id.btn_skip);
		if (skip != null) {
			skip.performClick();
			// Robolectric records the activity the click started instead of launching it, so show
			// has to build it from that intent.
			show(shadowOf(screen).getNextStartedActivity(), 2);
		}
	}

	private static Activity show(Intent intent, int n) throws ClassNotFoundException, IOException {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
		View decor = activity.getWindow().getDecorView();
		// 720 by 1280 pixels is w360dp-h640dp at xhdpi's scale of 2, so this fixed layout matches
		// the configured qualifiers.
		decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target directory must already
		// exist or FileOutputStream throws.
		String file = "target/screen-" + n + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + type.getSimpleName() + " (" + file + ")");
		printTexts(decor);
		return activity;
	}

	private static void printTexts(View view) {
		// Text is printed only for shown, nonempty text views. isShown also checks ancestors, so
		// text under a hidden group is skipped even though the group is still walked.
		if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
