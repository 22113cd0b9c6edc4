/*
 * Holds six values fixed at construction, each in a final field: three v0_2.a_2 instances, a v0_2,
 * a c0_2 and an e0_2.
 */
package androidx.compose.animation;

import androidx.compose.animation.core.v0_2;

public final class F_2 {
    public final v0_2.a_2 a;
    public final v0_2.a_2 b;
    public final v0_2 c;
    public final c0_2 d;
    public final e0_2 e;
    public final v0_2.a_2 f;

    public F_2(v0_2.a_2 a, v0_2.a_2 b, v0_2 c, c0_2 d, e0_2 e, v0_2.a_2 f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
