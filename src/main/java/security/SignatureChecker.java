/*
 * Checks the app's signing signature by comparing its hashCode with a stored constant. On a
 * mismatch it logs the hash, reports a fatal-level error with build, channel and uin details, and
 * returns false.
 */
package security;

import android.content.pm.Signature;

import app.stats.StatsReporter;

import com.lorlerex.settings.PublicSettings;
import com.fendavia.meetin.main.MainActivityManager;

import app.util2.DeviceInfo;
import app.util2.Logger;

public class SignatureChecker
{
	private static int SIGNATURE_HASH = -1560751722;

	public static boolean isSignatureValid()
	{
		Signature sig = DeviceInfo.signature();
		// A null signature counts as valid; only a non-null signature with a different hash fails.
		if ((sig != null) && (SIGNATURE_HASH != sig.hashCode()))
		{
			Logger.d("current signature:" + sig.hashCode());
			// Build info is loaded just before the report reads it.
			PublicSettings.getInstance().loadBuildInfo(MainActivityManager.getInstance().getContext());
			StatsReporter.logError("SecurityUtils", 
					"Signature is not formal version. version:" + 
			PublicSettings.buildNumber + ", build:" + PublicSettings.versionSuffix
					 + ", channel:" + PublicSettings.channelId + ", uin:" + PublicSettings.getInstance().getUin(), "EXCEPTION_FATAL");
			
			return false;
		}
		else
		{
			return true;
		}
	}
}
