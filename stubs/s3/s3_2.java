// Stand-in name for ExoPlayer's Player; d_2 is its Listener, whose callbacks h4_2.x forwards.
package s3;

import f5.f_2;

import java.util.List;

import p5.a0_2;

import t5.f0_2;

public interface s3_2 {

    /** Player.Commands. */
    final class b_2 {
    }

    /** Player.Events. */
    final class c_2 {
    }

    /** Player.PositionInfo. */
    final class e_2 {
    }

    /** Player.Listener. */
    interface d_2 {
        void p(List list);

        void z(int state);

        void A(boolean m);

        void a(boolean isLoading);

        void B(int t);

        void C(q2_2 m);

        void e(r3_2 m);

        void f0(o3_2 m);

        void J(int state);

        void E(e_2 s, e_2 s1, int m);

        void e0(boolean m, int a);

        void o0(a0_2 m);

        void S(int m, boolean a);

        void P(boolean m);

        void a0(v_2 m);

        void G(boolean isLoading);

        void T(boolean m, int a);

        void H(float m);

        void Q(b_2 m);

        void v(f_2 m);

        void u(m4.a_2 m);

        void W();

        void c(f0_2 m);

        void k0(s3_2 method, c_2 m);

        void g0(u3.e_2 m);

        void L(r4_2 m, int a);

        void M(g2_2 m, int a);

        void o(int m);

        void p0(boolean state);

        void j0(int method, int m);

        void X(w4_2 m);

        void Y(o3_2 m);
    }
}
