/*
 * Keeps parties in two maps that must stay in step: party id to member set, and player UUID to
 * party id, so a player sits in at most one party. Create, join, leave and disband change both
 * maps first and then pass the player's new party id, or null, to ChannelChat.channelManager
 * through setPlayerParty; createParty also asks it for a party channel. The getters hand out
 * copies or single values. The nested PartyAPI forwards each interface call to the manager
 * instance it wraps.
 */
package com.elberel.channelchat.channels.party;

import com.elberel.channelchat.ChannelChat;
import com.elberel.channelchat.config.ModConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 组队管理器
 */
public class PartyManager {

    /**
     * Party id to member set. An entry is removed when leaveParty empties its set or when
     * disbandParty runs, and that frees the id for generatePartyId to reuse.
     */
    private final Map<Integer, Set<UUID>> parties = new HashMap<>();
    /**
     * Reverse index of parties. Each key must appear in exactly the set stored under its value, or
     * lookups by player and by party will disagree.
     */
    private final Map<UUID, Integer> playerParties = new HashMap<>();

    public PartyManager() {
        // debugMode is read once here; the other methods read it again on each call.
        if (ModConfig.COMMON.debugMode.get()) {
            ChannelChat.LOGGER.info("组队管理器已初始化");
        }
    }

    /**
     * 创建新组队
     */
    public int createParty(UUID leader) {
        // 已在其他组队中的玩家先离开
        if (playerParties.containsKey(leader)) {
            // Leaving first keeps the leader out of two sets at once. If the old party empties, it
            // is removed and its id can come straight back. For example, a leader alone in party 1
            // gets party 1 again.
            leaveParty(leader);
        }

        // The id is chosen after the leave above, so an id freed by that leave is already
        // available.
        int partyId = generatePartyId();
        Set<UUID> members = new HashSet<>();
        members.add(leader);

        // Both maps are filled before channelManager is called, so the party exists by the time
        // the channel side hears of it.
        parties.put(partyId, members);
        playerParties.put(leader, partyId);

        // 创建组队频道
        ChannelChat.channelManager.createPartyChannel(partyId);
        ChannelChat.channelManager.setPlayerParty(leader, partyId);

        if (ModConfig.COMMON.debugMode.get()) {
            ChannelChat.LOGGER.debug("创建组队 {}，队长: {}", partyId, leader);
        }

        return partyId;
    }

    /**
     * 加入组队
     */
    public boolean joinParty(UUID player, int partyId) {
        Set<UUID> members = parties.get(partyId);
        // The cap is checked before leaving the current party, so a rejected join leaves the
        // player where they were. A party of exactly 20 rejects everyone, including its own
        // members.
        if (members == null || members.size() >= 20) { // 最大20人
            return false;
        }

        // 如果玩家已经在其他组队中，先离开
        Integer currentParty = playerParties.get(player);
        // Because partyId is a primitive int, currentParty is unboxed and its value is compared,
        // not its reference. Rejoining your own party just re-adds you to the set and returns
        // true.
        if (currentParty != null && currentParty != partyId) {
            // If this empties the old party, that party is deleted before the new membership is
            // recorded.
            leaveParty(player);
        }

        members.add(player);
        playerParties.put(player, partyId);
        ChannelChat.channelManager.setPlayerParty(player, partyId);

        if (ModConfig.COMMON.debugMode.get()) {
            ChannelChat.LOGGER.debug("玩家 {} 加入组队 {}", player, partyId);
        }

        return true;
    }

    /**
     * 离开组队
     */
    public boolean leaveParty(UUID player) {
        // The method returns false only when the player has no mapping. Any mapped player is
        // removed and the method returns true.
        Integer partyId = playerParties.get(player);
        if (partyId == null) {
            return false;
        }

        Set<UUID> members = parties.get(partyId);
        // The null check covers a mapping whose party set is no longer in parties.
        if (members != null) {
            members.remove(player);

            // 如果组队为空，删除组队
            if (members.isEmpty()) {
                // Removing the emptied party lets generatePartyId hand out its id again.
                parties.remove(partyId);
                ChannelChat.channelManager.setPlayerParty(player, null);
            }
        }

        // The mapping is dropped whether or not a member set was found.
        playerParties.remove(player);
        ChannelChat.channelManager.setPlayerParty(player, null);

        if (ModConfig.COMMON.debugMode.get()) {
            ChannelChat.LOGGER.debug("玩家 {} 离开组队 {}", player, partyId);
        }

        return true;
    }

    /**
     * 解散组队
     */
    public boolean disbandParty(int partyId) {
        // remove returns the old set, so one call both deletes the party and tells whether the id
        // existed.
        Set<UUID> members = parties.remove(partyId);
        if (members == null) {
            return false;
        }

        // 清除所有成员的组队ID
        for (UUID member : members) {
            // Each former member's mapping is cleared and their channel-side party is reset to
            // null.
            playerParties.remove(member);
            ChannelChat.channelManager.setPlayerParty(member, null);
        }

        if (ModConfig.COMMON.debugMode.get()) {
            ChannelChat.LOGGER.debug("解散组队 {}", partyId);
        }

        return true;
    }

    /**
     * 获取组队成员
     */
    public Set<UUID> getPartyMembers(int partyId) {
        Set<UUID> members = parties.get(partyId);
        // The result is a new set, so callers cannot change membership through it. An unknown id
        // gives an empty set, never null.
        return members != null ? new HashSet<>(members) : new HashSet<>();
    }

    /**
     * 获取玩家所在组队ID
     */
    public Integer getPlayerPartyId(UUID player) {
        // Returns null when the player has no party.
        return playerParties.get(player);
    }

    /**
     * 获取组队成员列表
     */
    public List<UUID> getPartyMembersList(int partyId) {
        Set<UUID> members = parties.get(partyId);
        // The list is a copy in the HashSet's iteration order, which is unspecified. An unknown id
        // gives an empty list.
        return members != null ? new ArrayList<>(members) : new ArrayList<>();
    }

    /**
     * 获取组队大小
     */
    public int getPartySize(int partyId) {
        Set<UUID> members = parties.get(partyId);
        // Returns 0 for an unknown id, the same as for a party with no members.
        return members != null ? members.size() : 0;
    }

    /**
     * 检查玩家是否在组队中
     */
    public boolean isPlayerInParty(UUID player, int partyId) {
        Integer playerParty = playerParties.get(player);
        // partyId is autoboxed, so equals compares values. A player with no mapping gives false.
        return playerParty != null && playerParty.equals(partyId);
    }

    /**
     * 转移队长
     */
    public boolean transferLeadership(UUID oldLeader, UUID newLeader) {
        Integer partyId = playerParties.get(oldLeader);
        // No leader is stored anywhere. The method succeeds when oldLeader has a party and
        // newLeader maps to any party id.
        if (partyId == null || !playerParties.containsKey(newLeader)) {
            return false;
        }

        // 只记录日志，不改变组队数据
        if (ModConfig.COMMON.debugMode.get()) {
            ChannelChat.LOGGER.debug("队伍 {} 队长从 {} 转移给 {}", partyId, oldLeader, newLeader);
        }

        return true;
    }

    /**
     * 获取所有组队ID
     */
    public List<Integer> getAllPartyIds() {
        // A snapshot of the ids in HashMap order. Parties created or removed later do not show up
        // in it.
        return new ArrayList<>(parties.keySet());
    }

    /**
     * 获取所有组队信息
     */
    public Map<Integer, Set<UUID>> getAllParties() {
        // Only the map is copied. Its values are the manager's own member sets, not copies.
        return new HashMap<>(parties);
    }

    /**
     * 获取API
     */
    public PartyAPI getAPI() {
        // Each call builds a new wrapper that holds only a reference to this manager.
        return new PartyAPI(this);
    }

    /**
     * 生成组队ID
     */
    private int generatePartyId() {
        // This finds the smallest positive id not in use by scanning upward. For example, with ids
        // {1, 2, 4} taken it returns 3.
        int id = 1;
        while (parties.containsKey(id)) {
            id++;
        }
        return id;
    }

    /**
     * 组队API实现
     */
    public static class PartyAPI implements com.elberel.channelchat.channels.party.PartyAPI {
        /**
         * Every interface method below forwards directly to this manager.
         */
        private final PartyManager manager;

        public PartyAPI(PartyManager manager) {
            this.manager = manager;
        }

        public int createParty(UUID leader) {
            return manager.createParty(leader);
        }

        public boolean joinParty(UUID player, int partyId) {
            return manager.joinParty(player, partyId);
        }

        public boolean leaveParty(UUID player) {
            return manager.leaveParty(player);
        }

        public boolean disbandParty(int partyId) {
            return manager.disbandParty(partyId);
        }

        public Set<UUID> getPartyMembers(int partyId) {
            return manager.getPartyMembers(partyId);
        }

        public Integer getPlayerPartyId(UUID player) {
            return manager.getPlayerPartyId(player);
        }

        public int getPartySize(int partyId) {
            return manager.getPartySize(partyId);
        }

        public boolean isPlayerInParty(UUID player, int partyId) {
            return manager.isPlayerInParty(player, partyId);
        }

        public List<Integer> getAllPartyIds() {
            return manager.getAllPartyIds();
        }

        public Map<Integer, Set<UUID>> getAllParties() {
            return manager.getAllParties();
        }
    }
}
