/*
 * Holds the values that one message template can refer to. It is filled through the nested Builder
 * and read by the replacer from PlaceholderUtil.createReplacer. No method changes a field after
 * construction, and the player's PlayerData is looked up once, when the Builder is created.
 */
package me.andy.statsmod.util;

import me.andy.statsmod.Statsmod;
import me.andy.statsmod.stats.PlayerData;

import net.minecraft.class_2168;
import net.minecraft.class_3222;

public class PlaceholderContext {
    private final class_2168 source;
    private final class_3222 targetPlayer;
    /**
     * Null when there is no target player. createReplacer then leaves every per-player stat
     * placeholder, including the _top_ ones, as literal text.
     */
    private final PlayerData playerData;

    private String genreId = "";
    private String genreDisplayName = "";
    private String typeId = "";
    private String typeDisplayName = "";
    private String statId = "";
    private String itemId = "";
    private String displayName = "";
    private long value = 0;
    private int rank = 0;
    private int currentPage = 0;
    private int totalPages = 0;
    /**
     * Copies each builder field, so later changes to the Builder do not reach an already built
     * context.
     */
    private PlaceholderContext(Builder builder) {
        this.source = builder.source;
        this.targetPlayer = builder.targetPlayer;
        this.playerData = builder.playerData;
        this.genreId = builder.genreId;
        this.genreDisplayName = builder.genreDisplayName;
        this.typeId = builder.typeId;
        this.typeDisplayName = builder.typeDisplayName;
        this.statId = builder.statId;
        this.itemId = builder.itemId;
        this.displayName = builder.displayName;
        this.value = builder.value;
        this.rank = builder.rank;
        this.currentPage = builder.currentPage;
        this.totalPages = builder.totalPages;
    }

    public class_2168 getSource() {
        return source;
    }

    public class_3222 getTargetPlayer() {
        return targetPlayer;
    }

    public PlayerData getPlayerData() {
        return playerData;
    }

    public String getGenreId() {
        return genreId;
    }

    public String getGenreDisplayName() {
        return genreDisplayName;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeDisplayName() {
        return typeDisplayName;
    }

    public String getStatId() {
        return statId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getValue() {
        return value;
    }

    public int getRank() {
        return rank;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }
    /**
     * Only source and target are required. Each with method returns this, so calls chain in any
     * order, and calling the same method again overwrites the earlier values.
     */
    public static class Builder {
        private final class_2168 source;
        private final class_3222 targetPlayer;
        private final PlayerData playerData;

        /**
         * Unset values stay "" or 0, so their placeholders become empty text or "0". A null string
         * passed to a with method makes createReplacer throw, because String.replace rejects a
         * null replacement.
         */
        private String genreId = "";
        private String genreDisplayName = "";
        private String typeId = "";
        private String typeDisplayName = "";
        private String statId = "";
        private String itemId = "";
        private String displayName = "";
        private long value = 0;
        private int rank = 0;
        private int currentPage = 0;
        private int totalPages = 0;

        public Builder(class_2168 source, class_3222 targetPlayer) {
            this.source = source;
            this.targetPlayer = targetPlayer;
            // The lookup uses the player's method_5667() value and happens once, here, not at
            // build time.
            this.playerData = (targetPlayer != null)
                ? Statsmod.getStatisticsManager().getPlayerData(targetPlayer.method_5667())
                : null;
        }

        public Builder withGenre(String genreId, String genreDisplayName) {
            this.genreId = genreId;
            this.genreDisplayName = genreDisplayName;
            return this;
        }

        public Builder withType(String typeId, String typeDisplayName) {
            this.typeId = typeId;
            this.typeDisplayName = typeDisplayName;
            return this;
        }

        public Builder withStat(String statId) {
            this.statId = statId;
            return this;
        }

        public Builder withItem(String itemId, String displayName) {
            this.itemId = itemId;
            this.displayName = displayName;
            return this;
        }

        public Builder withValue(long value) {
            this.value = value;
            return this;
        }

        public Builder withRank(int rank) {
            this.rank = rank;
            return this;
        }

        /**
         * createReplacer clamps %prev_page% to at least 1 and %next_page% to at most totalPages.
         */
        public Builder withPagination(int currentPage, int totalPages) {
            this.currentPage = currentPage;
            this.totalPages = totalPages;
            return this;
        }

        /**
         * Each call creates a new context from the Builder's current fields, so one Builder can
         * produce several contexts.
         */
        public PlaceholderContext build() {
            return new PlaceholderContext(this);
        }
    }
}
