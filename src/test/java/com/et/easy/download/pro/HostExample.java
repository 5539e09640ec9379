package com.et.easy.download.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.mimeren.browser.extensions.ExtensionInfo;
import com.mimeren.browser.extensions.IAddonBarExtention;
import com.mimeren.browser.extensions.IBaseExtension;
import com.mimeren.browser.extensions.IDownloadExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The host browser's part, as an example (README): it loads the add-on named by AddonConfig, shows
 * it in its bar, clicks it and hands it a download, and prints what the app started. Not part of
 * the test run: mvn test -Dtest=HostExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The host calls the add-on with a context of its own package.
		Context host = new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return "com.example.host";
			}
		};
		for (ExtensionInfo info : AddonConfig.getAllExtensionInfo()) {
			System.out.println("add-on: " + info);
			List<String> types = Arrays.asList(info.getTypeNames());
			Object extension = Class.forName(info.getClassName()).getConstructor(Context.class)
					.newInstance(app);
			if (types.contains(IBaseExtension.TYPE_NAME)) {
				IBaseExtension base = (IBaseExtension) extension;
				base.onEnable();
				System.out.println("listed as: " + base.getExtensionTitle() + " - "
						+ base.getExtensionDescription());
			}
			if (types.contains(IAddonBarExtention.TYPE_NAME)
					&& ((IAddonBarExtention) extension).wantToShowInAddonBar()) {
				IAddonBarExtention bar = (IAddonBarExtention) extension;
				Drawable icon = bar.getAddonBarIcon();
				System.out.println("bar: " + bar.getAddonBarTitle() + ", icon " + icon.getIntrinsicWidth()
						+ "x" + icon.getIntrinsicHeight());
				bar.onAddonClick(host);
				print("click started", shadowOf(app).getNextStartedActivity());
			}
			if (types.contains(IDownloadExtension.TYPE_NAME)) {
				((IDownloadExtension) extension).onDownloadStart(host, "http://files.example/a.zip",
						"HostBrowser/1.0", "attachment; filename=a.zip", "application/zip",
						"http://files.example/", "session=42", 1024);
				print("download started", shadowOf(app).getNextStartedActivity());
			}
		}
	}

	private static void print(String what, Intent intent) {
		System.out.println(what + ": " + intent.getComponent().getClassName() + " " + intent.getAction()
				+ " " + intent.getExtras());
	}
}
