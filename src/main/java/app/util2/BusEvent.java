/*
 * Typed handle for one RxBus event: index is its slot in the bus's event list, and tag is its
 * unique name.
 */
package app.util2;

//解决Java的泛型问题
public class BusEvent<T> {

    final RxBus bus;
    public int index = -1;
    public String tag = null;

    BusEvent(RxBus bus, int index, String tag) {
        this.bus = bus;
        this.index = index;
        this.tag = tag;
    }

    @Override
    public String toString() {
        return this.tag;
    }

}
