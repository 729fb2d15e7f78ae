/*
 * Carries one page of Sensor items along with an optional page number and total. a() writes every
 * item under field 1 and then the flagged page and total, and h() sizes the same sequence and
 * caches the result. readFrom() appends a new Sensor for each tag 10 and sets page and total from
 * tags 16 and 24.
 */
package app.model;

import al.b_2;
import al.c_2;
import al.f_2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PagedItems extends f_2 {
    /**
     * Begins as the immutable empty list and is replaced by an ArrayList on the first addItems.
     * With no items, a() and h() emit and count nothing for field 1.
     */
    private List<Sensor> items = Collections.emptyList();
    private boolean hasPage;
    private int page = 0;
    private boolean hasTotal;
    private int total = 0;
    private int cachedSize = -1;

    @Override
    public f_2 b(b_2 input) {
        return readFrom(input);
    }

    public List<Sensor> getItems() {
        return items;
    }

    public PagedItems addItems(Sensor newValue) {
        // Null items are refused before any list work, so the ArrayList is only created for a real
        // element.
        if (newValue == null) throw new NullPointerException();
        if (items.isEmpty()) {
            items = new ArrayList<>();
        }
        items.add(newValue);
        return this;
    }

    public int getPage() {
        return page;
    }

    public boolean hasPage() {
        return hasPage;
    }

    public PagedItems setPage(int newValue) {
        hasPage = true;
        page = newValue;
        return this;
    }

    public int getTotal() {
        return total;
    }

    public boolean hasTotal() {
        return hasTotal;
    }

    public PagedItems setTotal(int newValue) {
        hasTotal = true;
        total = newValue;
        return this;
    }

    @Override
    public void a(c_2 output) throws IOException {
        for (Sensor element : getItems()) {
            output.a(1, element);
        }
        if (hasPage()) {
            output.b(2, getPage());
        }
        if (hasTotal()) {
            output.b(3, getTotal());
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
        for (Sensor element : getItems()) {
            n += c_2.b(1, element);
        }
        if (hasPage()) {
            // page and total use c_2.e here to match output.b in a() and input.g in readFrom. They
            // are carried by tags 16 = 2*8+0 and 24 = 3*8+0.
            n += c_2.e(2, getPage());
        }
        if (hasTotal()) {
            n += c_2.e(3, getTotal());
        }
        cachedSize = n;
        return n;
    }

    public PagedItems readFrom(b_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    Sensor tmpItems = new Sensor();
                    input.a(tmpItems);
                    addItems(tmpItems);
                    break;
                case 16:
                    setPage(input.g());
                    break;
                case 24:
                    setTotal(input.g());
                    break;
                default:
                    // unknown field: stop when it cannot be handled
                    if (!a(input, tag)) return this;
            }
        }
    }
}
