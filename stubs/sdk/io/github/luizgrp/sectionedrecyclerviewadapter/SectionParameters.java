// Replacement for the sectioned adapter library's SectionParameters
// (io.github.luizgrp.sectionedrecyclerviewadapter, not served here): the layouts of a section's
// header, content rows and footer. Header and footer are optional; 0 means none.
package io.github.luizgrp.sectionedrecyclerviewadapter;

public class SectionParameters {

    final int headerResourceId;
    final int itemResourceId;
    final int footerResourceId;

    private SectionParameters(Builder builder) {
        headerResourceId = builder.mHeaderResourceId;
        itemResourceId = builder.mItemResourceId;
        footerResourceId = builder.mFooterResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int mHeaderResourceId;
        private int mItemResourceId;
        private int mFooterResourceId;

        private Builder() {
        }

        public Builder headerResourceId(int headerResourceId) {
            mHeaderResourceId = headerResourceId;
            return this;
        }

        public Builder itemResourceId(int itemResourceId) {
            mItemResourceId = itemResourceId;
            return this;
        }

        public Builder footerResourceId(int footerResourceId) {
            mFooterResourceId = footerResourceId;
            return this;
        }

        /**
         * The item layout is required.
         */
        public SectionParameters build() {
            if (mItemResourceId == 0) {
                throw new IllegalStateException("itemResourceId is required");
            }
            return new SectionParameters(this);
        }
    }
}
