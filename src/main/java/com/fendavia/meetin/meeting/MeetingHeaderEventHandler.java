/*
 * Bus consumer that applies AudienceStats events to the header holder. Type 1 updates the notice
 * count and type 2 rebinds the nearby list, while any other type changes no data. Every type,
 * including 0, is then passed to showSection.
 */
package com.fendavia.meetin.meeting;

//处理事件
class MeetingHeaderEventHandler implements app.event.Consumer<AudienceStats> {
    final RecommendMeetingHeaderHolder presenter;

    MeetingHeaderEventHandler(RecommendMeetingHeaderHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(final AudienceStats s) {
        switch (s.type) {
            case 1:
                presenter.setNoticeCount(s.audienceCount);
                break;
            case 2:
                presenter.bindNearby(s.speakerCount, s.audiences);
                break;
            default:
                break;
        }
        presenter.showSection(s.type);
    }
}
