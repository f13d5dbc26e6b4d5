/*
 * Shows a short in-app message built from a SystemInfo, or from fixed text when none is given, and
 * makes the message open the info's link when tapped.
 */
package com.alvinor.mtbs.controller.appmessage;

import android.app.Activity;
import android.view.View;

import com.devspark.appmsg.AppMsg;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.SystemInfo;
import com.alvinor.mtbs.common.SchemeUtil;

public class AppMessage {

	public static void showAppMsg(
			final SystemInfo info,
			final Activity activity) {
		CharSequence message;
		if(info != null){
			message = info.getText();
		}else{
			message = "sadasdasdasdasdasdaasd";
		}

		AppMsg appMsg = null;
		// The style pairs a display duration with the confirm color as background.
		AppMsg.Style style = new AppMsg.Style(5000, R.color.confirm);
		// use text
		if(appMsg == null){
			appMsg = AppMsg.makeText(activity, message, style);
		}
		// set priority for grouping
		appMsg.setPriority(0);

		appMsg.setAnimation(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
		// A tap only navigates when info is present, so the fallback message does nothing when
		// tapped.
		appMsg.getView().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (info != null) {
							SchemeUtil.startSchemeIntentAndHtml(activity, info.getLink(), info.getTitle());
						}
					}
				});
		appMsg.show();
	}
}
