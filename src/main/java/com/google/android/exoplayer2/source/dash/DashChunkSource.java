/*
 * Declares how DASH chunks are served for one manifest period and a chosen set of adaptation sets,
 * on top of the generic chunk-loading contract of ChunkSource. Instances come only from Factory,
 * which gets the manifest, its period and adaptation-set indices, the initial track selection and
 * the shared playback helpers in one call. After that, the owner keeps an instance current by
 * pushing each refreshed manifest through updateManifest and each new selection through
 * updateTrackSelection, so the instance never loads the manifest itself.
 */
package com.google.android.exoplayer2.source.dash;

import java.util.List;

import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import com.google.android.exoplayer2.upstream.CmcdConfiguration;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.upstream.TransferListener;

import com.google.android.exoplayer2.Format;

import com.google.android.exoplayer2.analytics.PlayerId;

import com.google.android.exoplayer2.source.chunk.ChunkSource;

import com.google.android.exoplayer2.source.dash.manifest.DashManifest;

/**
 * Marked deprecated, so each use produces a compiler warning.
 */
@Deprecated
public interface DashChunkSource extends ChunkSource {

  /** A factory for {@link DashChunkSource} instances. */
  interface Factory {

    /**
     * periodIndex and adaptationSetIndices select what the new instance serves from manifest.
     */
    DashChunkSource createDashChunkSource(
        LoaderErrorThrower manifestLoaderErrorThrower,
        DashManifest manifest,
        BaseUrlExclusionList baseUrlExclusionList,
        int periodIndex,
        int[] adaptationSetIndices,
        ExoTrackSelection trackSelection,
        int trackType,
        long elapsedRealtimeOffsetMs,
        boolean enableEventMessageTrack,
        List<Format> closedCaptionFormats,
        PlayerEmsgHandler.PlayerTrackEmsgHandler playerEmsgHandler,
        TransferListener transferListener,
        PlayerId playerId,
        CmcdConfiguration cmcdConfiguration);
  }

  /**
   * Replaces the manifest in use; periodIndex says where the served period sits within
   * newManifest, which may differ from the index given at creation.
   */
  void updateManifest(DashManifest newManifest, int periodIndex);

  /**
   * Replaces the selection that decides which representation the next chunks are fetched from.
   */
  void updateTrackSelection(ExoTrackSelection trackSelection);
}
