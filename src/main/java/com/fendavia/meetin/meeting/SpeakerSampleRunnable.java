/*
 * Picks which audience members the detail view shows: a list of four or fewer items passes through
 * as is, while a longer list yields four distinct entries chosen at random.
 */
package com.fendavia.meetin.meeting;

import app.model.Envelope;
import app.model.ItemList;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class SpeakerSampleRunnable implements Runnable {
    final ItemList result;
    final SpeakerListCallback parent;

    SpeakerSampleRunnable(SpeakerListCallback callback, ItemList results) {
        this.parent = callback;
        this.result = results;
    }

    @Override
    public void run() {
        List<Envelope> items = this.result.getItemsList();
        List<Envelope> slice = items;
        if (items.size() > 4) {
            slice = new ArrayList();
            // Seeded with the current time; repeated picks are skipped through contains until four
            // entries are held.
            Random random = new Random(System.currentTimeMillis());
            while (slice.size() < 4) {
                Envelope value = (Envelope) items.get(random.nextInt(items.size()));
                if (!slice.contains(value)) {
                    slice.add(value);
                }
            }
        }
        this.parent.page.detailView.showAudience(slice);
    }
}
