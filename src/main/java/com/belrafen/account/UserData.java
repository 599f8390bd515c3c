/*
 * Holds a user snapshot built from a UserInfoResponse: a Profile with VIP level, growth value and
 * an EnergyCard count, plus the notice and message times. A LevelInfo is built only when the
 * response has a level. Every nested value is set once in its constructor and only read
 * afterwards.
 */
package com.belrafen.account;

import com.belrafen.proto.UserProto;

/** The logged-in user's profile and level; both null until loaded. */
public class UserData {
    private Profile profile;
    private LevelInfo levelInfo;
    private long noticeTime;
    private long messageTime;

    /**
     * Leaves profile and levelInfo null and both times 0, so callers must check for null.
     */
    public UserData() {
    }

    public UserData(UserProto.UserInfoResponse info) {
        profile = new Profile(info.getVipLevel(), info.getGrowthValue(), new EnergyCard(info.getEnergyCardCount()));
        noticeTime = info.getNoticeTime();
        messageTime = info.getMessageTime();
        // Without a level in the response, levelInfo stays null even though profile is set.
        if (info.hasLevel()) {
            UserProto.LevelInfo level = info.getLevel();
            levelInfo = new LevelInfo(level.getLevel(), level.getName(), level.getExp(), level.getNextLevelExp());
        }
    }

    public Profile getProfile() {
        return profile;
    }

    public LevelInfo getLevelInfo() {
        return levelInfo;
    }

    public long getNoticeTime() {
        return noticeTime;
    }

    public long getMessageTime() {
        return messageTime;
    }

    /**
     * Its constructor is package-private, so only code in this package builds one.
     */
    public static class Profile {
        private final int vipLevel;
        private final long growthValue;
        private final EnergyCard energyCard;

        Profile(int vipLevel, long growthValue, EnergyCard energyCard) {
            this.vipLevel = vipLevel;
            this.growthValue = growthValue;
            this.energyCard = energyCard;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public long getGrowthValue() {
            return growthValue;
        }

        public EnergyCard getEnergyCard() {
            return energyCard;
        }
    }

    public static class EnergyCard {
        private final int count;

        EnergyCard(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * exp and nextLevelExp are kept as the response gives them; no progress is computed here.
     */
    public static class LevelInfo {
        private final int level;
        private final String levelName;
        private final int exp;
        private final int nextLevelExp;

        LevelInfo(int level, String levelName, int exp, int nextLevelExp) {
            this.level = level;
            this.levelName = levelName;
            this.exp = exp;
            this.nextLevelExp = nextLevelExp;
        }

        public int getLevel() {
            return level;
        }

        public String getLevelName() {
            return levelName;
        }

        public int getExp() {
            return exp;
        }

        public int getNextLevelExp() {
            return nextLevelExp;
        }
    }
}
