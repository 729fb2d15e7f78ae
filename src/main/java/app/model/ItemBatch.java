/*
 * Collects two repeated lists of nested records: CardRecord entries under field 1 and InfoIntItem
 * labels under field 2. The adders append to the lists, and a() writes every entry before any
 * label. h() sums and caches the sizes of all elements, and readFrom() builds a fresh element for
 * each tag 10 or 18 and appends it.
 */
package app.model;

import al.b_2;
import al.c_2;
import al.f_2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemBatch extends f_2 {
    /**
     * Starts as the shared immutable empty list, and addEntries swaps in an ArrayList on the first
     * add. Callers must not modify the list returned by getEntries before anything has been added,
     * or the call throws UnsupportedOperationException.
     */
    private List<CardRecord> entries = Collections.emptyList();
    private List<InfoIntItem> labels = Collections.emptyList();
    private int cachedSize = -1;

    @Override
    public f_2 b(b_2 input) {
        return readFrom(input);
    }

    public List<CardRecord> getEntries() {
        return entries;
    }

    public ItemBatch addEntries(CardRecord newValue) {
        // Null is rejected before the list is touched, so a null add leaves the list and its type
        // unchanged.
        if (newValue == null) throw new NullPointerException();
        if (entries.isEmpty()) {
            entries = new ArrayList<>();
        }
        entries.add(newValue);
        return this;
    }

    public List<InfoIntItem> getLabels() {
        return labels;
    }

    public ItemBatch addLabels(InfoIntItem newValue) {
        if (newValue == null) throw new NullPointerException();
        if (labels.isEmpty()) {
            labels = new ArrayList<>();
        }
        labels.add(newValue);
        return this;
    }

    @Override
    public void a(c_2 output) throws IOException {
        for (CardRecord element : getEntries()) {
            output.a(1, element);
        }
        for (InfoIntItem element : getLabels()) {
            output.a(2, element);
        }
    }

    @Override
    public int g() {
        if (cachedSize < 0) {
            h();
        }
        return cachedSize;
    }

    @Override
    public int h() {
        int n = 0;
        // Elements are sized in the same order a() writes them, entries first and then labels. An
        // empty list adds 0, so a batch with no elements reports size 0.
        for (CardRecord element : getEntries()) {
            n += c_2.b(1, element);
        }
        for (InfoIntItem element : getLabels()) {
            n += c_2.b(2, element);
        }
        cachedSize = n;
        return n;
    }

    public ItemBatch readFrom(b_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Tag 10 is field 1 times 8 plus 2. Each occurrence yields one new CardRecord,
                    // so repeated tags append in stream order.
                    CardRecord tmpEntries = new CardRecord();
                    input.a(tmpEntries);
                    addEntries(tmpEntries);
                    break;
                case 18:
                    InfoIntItem tmpLabels = new InfoIntItem();
                    input.a(tmpLabels);
                    addLabels(tmpLabels);
                    break;
                default:
                    // unknown field: stop when it cannot be handled
                    if (!a(input, tag)) return this;
            }
        }
    }
}
