/*
 * Refreshes the ad configuration from the server once the stored one has expired, and stops the
 * owning service on every path. It builds a signed query from the device, app and shared contexts,
 * fetches JSON, decrypts main_config with the returned key and the device ID, and stores its
 * fields in preferences with a new expiry time. The update, promotion and full-screen configs each
 * go to their own preferences file. The default ad icon and image are downloaded only after the
 * main preferences are committed.
 */
package com.rallerel.cream.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rallerel.cream.AlpAdRequestParams;
import com.rallerel.cream.AlpAppContext;
import com.rallerel.cream.AlpDeviceContext;
import com.rallerel.cream.AlpHttpClient;
import com.rallerel.cream.AlpSecurityUtil;
import com.rallerel.cream.AlpSharedContext;
import com.rallerel.cream.PreferencesHelper;
import com.rallerel.cream.entity.MainConfigSpec;
import com.rallerel.cream.util.FileHelper;
import com.rallerel.cream.util.LogHelper;

import java.net.URLEncoder;

import org.json.JSONObject;

final class UpdateConfigRunnable implements Runnable
{
	UpdateConfigRunnable(AdService service)
	{
		this.service = service;
	}

	private AdService service;

	@Override
	public final void run()
	{
		LogHelper.i(AdService.TAG, "Update...");

		// Taken once, so the expiry check and the new expiry time use the same instant.
		long postTime = System.currentTimeMillis();
		Context context = this.service.getBaseContext();

		SharedPreferences prefs = PreferencesHelper.getPreferences(context);
		// Stays 0 when there are no preferences or no stored value, which counts as expired and
		// forces a fetch.
		long expired = 0;

		if (prefs != null)
		{
			expired = prefs.getLong("expired", 0);
		}

		LogHelper.i(AdService.TAG, "Expired:" + expired);
		LogHelper.i(AdService.TAG, "Now:" + postTime);
		// 只有在保存的配置过期后才联网更新
		if (expired <= postTime)
		{
			// Declared outside the try so the download step after the commit can read them.
			String mainConfigText = null;
			String iconName = null;
			String iconLocation = null;
			try
			{
				String imageLocation = null;
				String imageName = null;
				AlpSharedContext sharedContext = new AlpSharedContext(context);
				AlpDeviceContext deviceContext = new AlpDeviceContext(context);

				AlpAppContext appContext = new AlpAppContext(context);

				String queryString = new AlpAdRequestParams(deviceContext, appContext, sharedContext).getQueryString();
				String cmd = "Multi";

				LogHelper.i(AdService.TAG, "Sig is:" + queryString);

				// An empty signature ends the run early: the service stops with no request and no
				// preference write.
				String sig = AlpSecurityUtil.encrypt(queryString, cmd);
				if (TextUtils.isEmpty(sig))
				{
					this.service.stopSelf();
					return;
				}

				LogHelper.i(AdService.TAG, sig);
				// The signature is URL-encoded as UTF-8 because it is appended as a query value.
				String location = String.format("https://config.example/api/api.ashx?%s&sig=%s", "cmd=Multi",
						URLEncoder.encode(sig, "UTF-8"));

				LogHelper.i(AdService.TAG, "Start Request....");
				AlpHttpClient httpClient = new AlpHttpClient();
				LogHelper.i(AdService.TAG, location);
				JSONObject json = null;
				String text = httpClient.get(location).asString();

				LogHelper.i(AdService.TAG, "Requst end...");
				LogHelper.i(AdService.TAG, "Json:" + text);

				// All main-preference writes collect in this editor and are committed once at the
				// end, even when the body is empty.
				SharedPreferences.Editor editor = prefs.edit();

				if (!TextUtils.isEmpty(text))
				{
					AlpSharedContext.markAsOldUser(context);
					json = new JSONObject(text);
					// A missing key makes getLong throw into the outer catch, so nothing from this
					// run is committed.
					long key = json.getLong("key");

					mainConfigText = AdService.getJsonString(this.service, json, "main_config", null);

					MainConfigSpec mainConfig = new MainConfigSpec();

					if (mainConfigText != null)
					{
						try
						{
							// The encrypted text and key are put before decryption, so they are
							// still committed if decryption or parsing fails.
							editor.putLong("key", key);
							editor.putString("main_config", mainConfigText);

							// 服务器返回的配置信息是加密的，需要用key和设备ID解密
							mainConfigText = AlpSecurityUtil.decrypt(mainConfigText, key, deviceContext.getDeviceId());

							mainConfig = mainConfig.parseMainConfig(mainConfigText);
							LogHelper.i(AdService.TAG, mainConfigText);

							editor.putString("defaultAdContent", mainConfig.mDefaultAdContent);

							// mExpired is in seconds; for example, 3600 gives postTime + 3,600,000
							// ms, and 1000L keeps the product in long arithmetic.
							editor.putLong("expired", postTime + mainConfig.mExpired * 1000L);

							editor.putBoolean("isShowDefaultAd", mainConfig.mIsOpenDefaultAd);
							editor.putBoolean("isTestMode", mainConfig.mIsTestMode);
							editor.putInt("policyId", mainConfig.mPolicyId);
							editor.putInt("policyVersion", mainConfig.mPolicyVersion);

							iconLocation = mainConfig.mDefaultAdIcon;
							int iconIndex;

							if (iconLocation != null)
							{
								// The name is the text after the last slash, so a/b/icon.png gives
								// icon.png; with no slash, or one only at index 0, the name stays
								// null and nothing is downloaded.
								iconIndex = iconLocation.lastIndexOf("/");

								if (iconIndex > 0)
									iconName = iconLocation.substring(iconIndex + 1);
							}

							// A null name here removes the stored defaultAdIcon entry, as
							// SharedPreferences does for a null value.
							editor.putString("defaultAdIcon", iconName);

							imageLocation = mainConfig.mDefaultAdImage;
							if (imageLocation != null)
							{
								iconIndex = imageLocation.lastIndexOf("/");

								if (iconIndex > 0)
								{
									imageName = imageLocation.substring(iconIndex + 1);
								}
							}
						}
						catch (Exception e)
						{
							// Entries already put before the failure stay in the editor and are
							// committed below.
							mainConfig.getDeafultConfigSpec();

							e.printStackTrace();
						}

					}

					// Set only while the stored flag is false, so once true it is not overwritten;
					// a missing recordResult throws into the outer catch.
					if (prefs.getBoolean("record_result", false) == false)
						editor.putBoolean("record_result", json.getBoolean("recordResult"));

					editor.putString("client_guid", sharedContext.getClientGuid());

					String serviceConfig = AdService.getJsonString(this.service, json, "update_config", null);
					LogHelper.i(AdService.TAG, "updateConfig:" + serviceConfig);
					SharedPreferences sp_updateService = PreferencesHelper.getPreferences(context, "update_service_config");
					// An empty value or the literal text null clears the stored config and resets
					// its key to 0; a value different from cachedConfig is stored with the current
					// key; an equal one is left untouched.
					if (TextUtils.isEmpty(serviceConfig) || serviceConfig.equals("null"))
					{
						sp_updateService.edit().putString("update_config", null).commit();
						sp_updateService.edit().putLong("update_key", 0L).commit();
					}
					else if (!serviceConfig.equals(this.service.cachedConfig))
					{
						sp_updateService.edit().putString("update_config", serviceConfig).commit();
						sp_updateService.edit().putLong("update_key", key).commit();
					}
					serviceConfig = AdService.getJsonString(this.service, json, "promotion_config", null);
					LogHelper.i(AdService.TAG, "promoteConfig:" + serviceConfig);
					SharedPreferences sp_promoteService = PreferencesHelper.getPreferences(context, "promote_service_config");
					// Same rule as for the update config, applied to the promotion preferences
					// file.
					if (TextUtils.isEmpty(serviceConfig) || serviceConfig.equals("null"))
					{
						sp_promoteService.edit().putString("promotion_config", null).commit();
						sp_promoteService.edit().putLong("promote_key", 0L).commit();
					}
					else if (!serviceConfig.equals(this.service.cachedConfig))
					{
						sp_promoteService.edit().putString("promotion_config", serviceConfig).commit();
						sp_promoteService.edit().putLong("promote_key", key).commit();
					}

					serviceConfig = AdService.getJsonString(this.service, json, "full_config", null);
					LogHelper.i(AdService.TAG, "fullscreen config:" + serviceConfig);
					SharedPreferences sp_fullScreenService = PreferencesHelper.getPreferences(context, "full_service_config");
					if (TextUtils.isEmpty(serviceConfig) || serviceConfig.equals("null"))
					{
						sp_fullScreenService.edit().putString("full_config", null).commit();
						sp_fullScreenService.edit().putLong("full_key", 0L).commit();
					}
					else
					{
						if (!serviceConfig.equals(this.service.cachedConfig))
						{
							sp_fullScreenService.edit().putString("full_config", serviceConfig).commit();
							sp_fullScreenService.edit().putLong("full_key", key).commit();
						}
						// Unlike the other two configs, this one is also handed with the key to
						// AdService.access$1600 whenever present, even when unchanged.
						AdService.access$1600(this.service, serviceConfig, key);
					}

				}

				editor.putLong("updated_time", System.currentTimeMillis());
				editor.commit();

				// Downloads run after the commit, so a failed download cannot undo stored
				// settings; each needs both a location and a derived name.
				if ((iconLocation != null) && (iconName != null))
				{
					FileHelper.saveFile(FileHelper.downloadImage(iconLocation, true), iconName);
				}

				if ((imageLocation != null) && (imageName != null))
				{
					FileHelper.saveFile(FileHelper.downloadImage(imageLocation, true), imageName);
				}
			}
			catch (Exception e)
			{
				// Network errors, missing JSON fields and bad responses all end here, and the
				// service is still stopped below.
				LogHelper.i(AdService.TAG, "Exception:" + e.toString());
			}

			this.service.stopSelf();
		}
		else
		{
			// The config is still valid, so only the update time is refreshed, without any network
			// call.
			if (prefs != null)
				prefs.edit().putLong("updated_time", System.currentTimeMillis()).commit();
			this.service.stopSelf();
		}
	}
}
