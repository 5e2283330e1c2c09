// Stand-in name for the default methods of ExoPlayer's Player.Listener: like them, each does nothing.
package s3;

import f5.f_2;

import java.util.List;

import p5.a0_2;

import t5.f0_2;

public final class u3_2 {

    public static void d(s3_2.d_2 listener, List list) {
    }

    public static void q(s3_2.d_2 listener, int state) {
    }

    public static void j(s3_2.d_2 listener, boolean m) {
    }

    public static void z(s3_2.d_2 listener, boolean isLoading) {
    }

    public static void u(s3_2.d_2 listener, int t) {
    }

    public static void l(s3_2.d_2 listener, q2_2 m) {
    }

    public static void o(s3_2.d_2 listener, r3_2 m) {
    }

    public static void s(s3_2.d_2 listener, o3_2 m) {
    }

    public static void p(s3_2.d_2 listener, int state) {
    }

    public static void v(s3_2.d_2 listener, s3_2.e_2 s, s3_2.e_2 s1, int m) {
    }

    public static void n(s3_2.d_2 listener, boolean m, int a) {
    }

    public static void C(s3_2.d_2 listener, a0_2 m) {
    }

    public static void f(s3_2.d_2 listener, int m, boolean a) {
    }

    public static void y(s3_2.d_2 listener, boolean m) {
    }

    public static void e(s3_2.d_2 listener, v_2 m) {
    }

    public static void t(s3_2.d_2 listener, boolean m, int a) {
    }

    public static void F(s3_2.d_2 listener, float m) {
    }

    public static void b(s3_2.d_2 listener, s3_2.b_2 m) {
    }

    public static void c(s3_2.d_2 listener, f_2 m) {
    }

    public static void m(s3_2.d_2 listener, m4.a_2 m) {
    }

    public static void E(s3_2.d_2 listener, f0_2 m) {
    }

    public static void g(s3_2.d_2 listener, s3_2 player, s3_2.c_2 m) {
    }

    public static void a(s3_2.d_2 listener, u3.e_2 m) {
    }

    public static void B(s3_2.d_2 listener, r4_2 m, int a) {
    }

    public static void k(s3_2.d_2 listener, g2_2 m, int a) {
    }

    public static void x(s3_2.d_2 listener, int m) {
    }

    public static void A(s3_2.d_2 listener, int method, int m) {
    }

    public static void D(s3_2.d_2 listener, w4_2 m) {
    }
}
