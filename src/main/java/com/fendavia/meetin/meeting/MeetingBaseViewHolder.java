/*
 * Base holder for meeting rows in a RecyclerView: each holder tags its item view with itself and
 * stretches it to full width, and bind keeps the shown meeting and tags the view with its id
 * through ErrorReporter.
 */
package com.fendavia.meetin.meeting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.fendavia.meetin.db.generated.Meeting;
import app.resources.ErrorReporter;

abstract class MeetingBaseViewHolder extends RecyclerView.ViewHolder {

    protected Meeting meeting;

    abstract public void unbind();

    public MeetingBaseViewHolder(View itemView) {
        super(itemView);
        // Lets code that only has the item view get back to its holder.
        this.itemView.setTag(this);
        this.itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemView.setOnClickListener(listener);
    }


    public void bind(int position, Meeting meetingPlace) {
        this.meeting = meetingPlace;
        // A null meeting is tagged with id 0.
        ErrorReporter.getInstance().tagView(this.itemView, this.meeting == null ? 0L : this.meeting.getId());
    }


    public Meeting getMeeting() {
        return this.meeting;
    }

}
