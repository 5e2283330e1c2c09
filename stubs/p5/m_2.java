// Stand-in name for ExoPlayer's DefaultTrackSelector; its Parameters, their Builder and SelectionOverride wrapped.
package p5;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import w4.h1_2;

public class m_2 extends DefaultTrackSelector {

    public m_2(Context context, a_2.b_2 trackSelectionFactory) {
        super(context, trackSelectionFactory);
    }

    public u_2.a_2 o() {
        MappedTrackInfo info = getCurrentMappedTrackInfo();
        return info == null ? null : new u_2.a_2(info);
    }

    public d_2 c() {
        return new d_2(getParameters());
    }

    public void g0(d_2.a_2 builder) {
        setParameters(builder.builder);
    }

    /** DefaultTrackSelector.Parameters. */
    public static final class d_2 {
        final Parameters parameters;

        d_2(Parameters parameters) {
            this.parameters = parameters;
        }

        public a_2 B() {
            return new a_2(parameters.buildUpon());
        }

        /** DefaultTrackSelector.Parameters.Builder. */
        public static final class a_2 {
            final Parameters.Builder builder;

            a_2(Parameters.Builder builder) {
                this.builder = builder;
            }

            public a_2 e0(int rendererIndex) {
                builder.clearSelectionOverrides(rendererIndex);
                return this;
            }

            public a_2 z0(int rendererIndex, boolean disabled) {
                builder.setRendererDisabled(rendererIndex, disabled);
                return this;
            }

            public a_2 A0(int rendererIndex, h1_2 groups, e_2 override) {
                builder.setSelectionOverride(rendererIndex, groups.groups, override.override);
                return this;
            }
        }
    }

    /** DefaultTrackSelector.SelectionOverride. */
    public static final class e_2 {
        final SelectionOverride override;

        public e_2(int groupIndex, int... tracks) {
            override = new SelectionOverride(groupIndex, tracks);
        }
    }
}
