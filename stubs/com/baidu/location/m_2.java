// Stands in for the Baidu location SDK's LocationClientOption (obfuscated m_2). Its settings (mode,
// coordinate type, scan span, flags) are the SDK's; the stand-in reads Android's last known location
// once per start whatever they say, so the setters keep nothing.
package com.baidu.location;

public class m_2 {
    public void a(o_2 mode) {
    }

    public void a(String coordinateType) {
    }

    public void a(int scanSpanMillis) {
    }

    public void a(boolean flag) {
    }

    public void b(boolean flag) {
    }

    public void c(boolean flag) {
    }

    public void d(boolean flag) {
    }

    public void e(boolean flag) {
    }

    public void f(boolean flag) {
    }

    public void g(boolean flag) {
    }

    public void h(boolean flag) {
    }
}
