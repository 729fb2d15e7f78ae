/*
 * Holds the views of one speaker list row and fills them from a RealStuff entry. The constructor
 * inflates the row layout, caches the child views and reads the avatar border width once. bind
 * then sets the avatar, name, company and position, publish date, title and content.
 * setItemClickListener attaches one listener to the speaker area, the title and the content.
 */
package com.fendavia.meetin.speaker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlerex.ui.SpaTextView;
import com.lorlerex.ui.imageview.RoundCornerImageView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.RealStuff;
import com.fendavia.meetin.profile.Profile;
import com.fendavia.meetin.utils.FormatUtils;
import com.fendavia.meetin.utils.ImageLoader;

import java.util.Calendar;
import java.util.Date;

import app.base.ResourceHelper;
import app.util2.Logger;

public class SpeakerViewHolder extends RecyclerView.ViewHolder {

	private RealStuff item = null;
	private RelativeLayout detailLayout=null;
	private RoundCornerImageView headImage = null;
	private SpaTextView nameView = null;
	private SpaTextView infoView = null;

	private SpaTextView publishTimeView = null;
	private SpaTextView titleView = null;
	private SpaTextView contentView=null;
	/**
	 * Pixel width of the avatar border, read in the constructor; it is -1 only before that.
	 */
	private int headImageSize=-1;

	public SpeakerViewHolder(Context context) {
		super(View.inflate(context, R.layout.speaker_list_item, null));

		// 讲者布局
		detailLayout=(RelativeLayout)itemView.findViewById(R.id.speaker_detail);

		headImage = (RoundCornerImageView)itemView.findViewById(R.id.speaker_head_iamge);

		nameView = (SpaTextView)itemView.findViewById(R.id.speaker_name);

		infoView = (SpaTextView)itemView.findViewById(R.id.speaker_info);

		publishTimeView = (SpaTextView)itemView.findViewById(R.id.real_stuff_publish_time);

		titleView = (SpaTextView)itemView.findViewById(R.id.real_stuff_title);
		// 内容类
		contentView = (SpaTextView)itemView.findViewById(R.id.real_stuff_content);

		headImageSize=ResourceHelper.getDimensionPixelSize(R.dimen.meeting_list_item_speaker_avatar_border_size);

		itemView.setTag(this);
		//初始化一个宽为match_parent,高为wrap_content的内容布局参数
		RecyclerView.LayoutParams layoutParam = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
		itemView.setLayoutParams(layoutParam);
	}

	public void setItemClickListener(View.OnClickListener listener) {
		titleView.setOnClickListener(listener);
		contentView.setOnClickListener(listener);
		detailLayout.setOnClickListener(listener);
	}

	public void bind(int position, RealStuff entry) {
		item = entry;
		// A null entry, as getItem returns for a bad position, shows the placeholder image and
		// clears every text, so no earlier row's text remains.
		if (item == null) {
			headImage.setImageResource(R.drawable.normal_image_load_bkg);
			nameView.setText(null);
			infoView.setText(null);
			publishTimeView.setText(null);
			titleView.setText(null);
			contentView.setText(null);
		} else {
			// show real stuff header image
			Profile profile = item.getProfile(false);
			String headImageUrl=profile.avatarUrl;
			String name = profile.name;
			Date endTime = item.getEndTime();
			String title=item.getTitle();
			// The content line shows the entry's address.
			String content=item.getAddress();

			// Radius, border and image load are applied only when there is a URL. Otherwise the
			// image view gets the placeholder drawable.
			if (headImageUrl != null) {
				// 设置圆角半径
				headImage.resetRoundRadius();
				headImage.setBorderColor(ResourceHelper.getColor(R.color.white));//设置白色圆圈
				headImage.setBorderWidth(headImageSize);//设置圆圈厚度
				ImageLoader.loadImage(headImageUrl, headImage,null);
			} else {
				headImage.setImageResource(R.drawable.normal_image_load_bkg);
			}

			nameView.setText(name==null?"":name);
			try {
				// Company and position are joined with a single space; a NullPointerException is
				// logged and leaves the info view's text unchanged.
				String joined = FormatUtils.joinNonEmpty(" ", new String[]{profile.company, profile.position});
				infoView.setText(joined);
			}catch (NullPointerException e){
				Logger.debug("嘉宾信息为空！");
			}

			// Without an end time, the publish time view is left as it was.
			if (endTime != null) {
				// Date's getYear counts from 1900 and getMonth from 0, matching Calendar.MONTH, so
				// months are compared directly and shown with 1 added.
				int publishYear = endTime.getYear()+1900;
				int publishMonth = endTime.getMonth();
				int publishDate = endTime.getDate();
				int currentYear = Calendar.getInstance().get(Calendar.YEAR);
				int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
				int currentDate = Calendar.getInstance().get(Calendar.DATE);
				// Example: an entry from today shows the today string. One from earlier this year
				// with getMonth 2 and date 5 shows month 3, day 5, and an older one also shows the
				// year.
				if (publishYear == currentYear && publishMonth == currentMonth && publishDate == currentDate) {
					publishTimeView.setText(ResourceHelper.getString(R.string.real_stuff_formath_date));
				}
				else if (publishYear == currentYear) {
					publishTimeView.setText(ResourceHelper.getFormattedString(R.string.real_stuff_format_month_date,publishMonth+1, publishDate));
				}else{
					publishTimeView.setText(ResourceHelper.getFormattedString(R.string.real_stuff_format_year_month_date, publishYear, publishMonth+1, publishDate));
				}
			}

			// A null title or content is shown as an empty string.
			titleView.setText(title!=null?title:"");
			contentView.setText(content!=null?content:"");
		}
	}

	public void recycle() {

	}

}
