/*
 * Links the speaker list view to a RealStuffLoader and routes user actions. attach schedules a
 * delayed loadMore on the view and registers with SpeakerManager. detach unregisters, dismisses
 * any error dialog, reloads the adapter and stops the loader. When the user helper's profile flag
 * is set, a profile tap opens another page first and keeps the speaker for openPendingProfile;
 * otherwise it opens the profile page directly.
 */
package com.fendavia.meetin.speaker;

import android.app.Dialog;
import android.content.Context;

import app.dao.UserProfileHelper;
import com.fendavia.meetin.db.generated.RealStuff;
import com.fendavia.meetin.db.generated.UserProfile;
import com.fendavia.meetin.main.window.FunctionPageId;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.realstuff.RealStuffLoader;
import com.fendavia.meetin.utils.DialogHelper;

import java.util.HashMap;
import java.util.List;

import app.util2.WeakHandler;

public class SpeakerListPresenter implements SpeakerActionListener,SpeakerStateListener{

	SpeakerListView listView = null;

	private RealStuffLoader stuffManager=null;

	/**
	 * Passed to the loader along with this presenter in the constructor.
	 */
	private final int requestId = 10011;

	private Context context=null;

	private UserProfile pendingUser=null;

	private Dialog loadingDialog=null;

	public SpeakerListPresenter(Context context) {
		stuffManager = new RealStuffLoader(this, requestId);
		this.listView = new SpeakerListView(context);
        this.context=context;
	}

	public SpeakerListView getListView() {
		return listView;
	}

	public void detach() {
		SpeakerManager.getInstance().removeListener(this);

		if (loadingDialog!=null){
			loadingDialog.dismiss();
		}

		if (listView!=null){
			listView.reloadAdapter();
		}

		if (stuffManager!=null){
			stuffManager.stop();
		}
	}

	public void attach() {
		PresenterRefreshTask presenterRefreshTask=new PresenterRefreshTask(this);
		long delayMillis=800;
		// The 800 ms delay defers the first loadMore until after attach has returned.
		WeakHandler.postToMainDelayed(presenterRefreshTask,delayMillis);
		SpeakerManager.getInstance().addListener(this);
	}

	public void showLoadResult(int result) {
		listView.stopLoading();
		// A result of -1 refreshes the list; any other value shows a connection error dialog,
		// which is stored so detach can dismiss it.
		if (result == -1) {
			listView.refresh();

		} else {
			loadingDialog = DialogHelper.showConnectionErrorDialog(context);

		}
	}

	public void updateItems(boolean refresh, List<RealStuff> entries) {
		if (refresh) {
			listView.showStuff(entries);
		} else {
			listView.onStuffLoaded(entries);
		}
	}

	@Override
	public void onStuffClicked(RealStuff stuff) {
		NotificationNavigator.createPage(55, "BUNDLE_KEY_REALSTUFF", stuff);
	}

	@Override
	public void onProfileClicked(RealStuff stuff) {
		if (stuff==null){
			return;
		}
		UserProfileHelper userHelper=UserProfileHelper.getInstance();
		if (userHelper.hasProfileFlag()){
			// The speaker is kept in pendingUser so that a later openPendingProfile call can open
			// that speaker's profile page.
			pendingUser=stuff.getSpeaker();
			HashMap<String,Object> params=new HashMap<>();
			params.put("BUNDLE_KEY_TARGET_PAGE_ID",new FunctionPageId(0));
			NotificationNavigator.createPage(3,params);
		}else{
			UserProfile profile=stuff.getSpeaker();
			NotificationNavigator.createPage(54,"BUNDLE_KEY_USER_PROFILE",profile);
		}
	 }

	public void openPendingProfile(){
		// Does nothing until onProfileClicked has stored a speaker.
		if (pendingUser!=null){
			NotificationNavigator.createPage(54,"BUNDLE_KEY_USER_PROFILE", pendingUser);
		}
	}

	@Override
	public void onRefresh() {
		stuffManager.load();
	}

	@Override
	public void onLoadMore() {
		stuffManager.reset();
	}
}
