package com.google.android.exoplayer2.source.dash;

import java.util.List;

import p5.s_2;

import r5.h_2;
import r5.l0_2;
import r5.s0_2;

import s3.y1_2;

import t3.o3_2;

import y4.j_2;

import a5.c_2;
import z4.b_2;

@Deprecated
public interface a_2 extends j_2 {

  /** A factory for {@link a_2} instances. */
  interface a_3 {

    /**
     * periodIndex and adaptationSetIndices select what the new instance serves from manifest.
     */
    a_2 a(
        l0_2 manifestLoaderErrorThrower,
        c_2 manifest,
        b_2 bandwidthMeter,
        int periodIndex,
        int[] adaptationSetIndices,
        s_2 trackSelection,
        int trackType,
        long elapsedRealtimeOffsetMs,
        boolean enableEventMessageTrack,
        List<y1_2> closedCaptionFormats,
        d_2.c_2 playerEmsgHandler,
        s0_2 transferListener,
        o3_2 playerId,
        h_2 cmcdConfiguration);
  }

  void f(c_2 newManifest, int periodIndex);

  void b(s_2 trackSelection);
}
