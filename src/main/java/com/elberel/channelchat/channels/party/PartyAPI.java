package com.elberel.channelchat.channels.party;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 组队API接口
 */
public interface PartyAPI {

    /**
     * 创建组队
     */
    int createParty(UUID leader);

    /**
     * 加入组队
     */
    boolean joinParty(UUID player, int partyId);

    /**
     * 离开组队
     */
    boolean leaveParty(UUID player);

    /**
     * 解散组队
     */
    boolean disbandParty(int partyId);

    /**
     * 获取组队成员
     */
    Set<UUID> getPartyMembers(int partyId);

    /**
     * 获取玩家所在组队ID
     */
    Integer getPlayerPartyId(UUID player);

    /**
     * 获取组队大小
     */
    int getPartySize(int partyId);

    /**
     * 检查玩家是否在组队中
     */
    boolean isPlayerInParty(UUID player, int partyId);

    /**
     * 获取所有组队ID
     */
    List<Integer> getAllPartyIds();

    /**
     * 获取所有组队信息
     */
    Map<Integer, Set<UUID>> getAllParties();
}
