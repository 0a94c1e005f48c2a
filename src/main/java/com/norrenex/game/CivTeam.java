/*
 * Holds one team's state: its ID, label and colour, an ordered member list, and a per-member role
 * map with the leader tracked separately. It also holds battle stats and score and bonus counters
 * that other code sets. setRole only accepts current members, and removeMember clears a player's
 * role and leadership along with membership. save and load turn the whole object into NBT and
 * back, storing roles as enum names keyed by UUID string.
 */
package com.norrenex.game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

public class CivTeam {

    private String id;
    private String displayName;
    private ChatFormatting color;
    /**
     * Holds the member most recently given LEADER through setRole, or null after that member takes
     * another role, is removed or was never set.
     */
    private UUID leaderUUID;
    private final List<UUID> members = new ArrayList<>();
    /**
     * A demoted leader keeps a key here with a null value; save skips such entries.
     */
    private final Map<UUID, PlayerRole> roles = new HashMap<>();

    // Stats accumulated during the game
    private int killCount = 0;
    private int memberDeaths = 0;

    // ── Composantes de score ──────────────────────────────────────────────
    // Économie & Administration
    private int scoreEconomyAdmin = 0;
    // Architecture
    private int scoreArchitecture = 0;
    // Champ de Bataille
    private int scoreBattlePoints = 0;
    // Bonus manuels
    private int bonusOrganization = 0;
    private int bonusLore = 0;
    private int bonusBossKills = 0;
    // Tracked bonuses
    private int netherStars = 0;
    private int netheriteIngots = 0;
    private int beaconCount = 0;
    private boolean dragonEgg = false;
    private int witherHeads = 0;
    private int advancementCount = 0;
    private int pveDeaths = 0;

    public CivTeam(String id, String displayName, ChatFormatting color) {
        this.id = id;
        this.displayName = displayName;
        this.color = color;
    }

    // ── Membership ─────────────────────────────────────────────────────────

    /** Adds the UUID to the member list. Returns false if already present. */
    public boolean addMember(UUID uuid) {
        // The contains check keeps each UUID at most once, in the order added.
        if (members.contains(uuid)) return false;
        members.add(uuid);
        return true;
    }

    /** Removes the UUID from the member list and clears their role. Returns true if removed. */
    public boolean removeMember(UUID uuid) {
        // Role and leadership are cleared even for a UUID that is not a member; the return value
        // reflects only the list removal.
        roles.remove(uuid);
        if (uuid.equals(leaderUUID)) leaderUUID = null;
        return members.remove(uuid);
    }

    public boolean hasMember(UUID uuid) {
        return members.contains(uuid);
    }

    // ── Roles ──────────────────────────────────────────────────────────────

    /**
     * Sets the role for a member.
     * - If the member is not in this team, returns null.
     * - If role == LEADER, any previous leader is automatically demoted to null, and
     *   the new leader UUID is recorded.
     * - Returns the UUID of the previously demoted leader, or null if there was none.
     */
    public UUID setRole(UUID uuid, PlayerRole role) {
        // Outsiders are rejected before anything changes, so this method never adds role entries
        // for non-members.
        if (!members.contains(uuid)) return null;

        UUID demoted = null;

        if (role == PlayerRole.LEADER) {
            // Demote current leader
            for (UUID m : members) {
                // Given A as leader, setRole(B, LEADER) sets A's role to null, returns A and makes
                // B the leader. If several members held LEADER, all are cleared and the last one
                // found is returned.
                if (!m.equals(uuid) && roles.get(m) == PlayerRole.LEADER) {
                    // null is stored rather than the key removed, so getRole returns null for that
                    // member.
                    roles.put(m, null); // role slot left empty
                    demoted = m;
                }
            }
            leaderUUID = uuid;
        } else {
            // A leader taking another role loses leadership
            if (uuid.equals(leaderUUID)) {
                // Leadership is dropped only for the recorded leader; passing a null role also
                // clears it.
                leaderUUID = null;
            }
        }

        // A null role is stored as given.
        roles.put(uuid, role);
        return demoted;
    }

    public PlayerRole getRole(UUID uuid) {
        // Returns null both for a member without a role and for a UUID outside the team.
        return roles.get(uuid);
    }

    /** Returns all members with the given role. */
    public List<UUID> getMembersByRole(PlayerRole role) {
        List<UUID> result = new ArrayList<>();
        for (UUID uuid : members) {
            // Asking for a null role matches members with no map entry as well as demoted leaders
            // whose entry is null.
            if (roles.get(uuid) == role) {
                result.add(uuid);
            }
        }
        return result;
    }

    /** Returns the count of members with the given role. */
    public int countRole(PlayerRole role) {
        // Uses the same role matching as getMembersByRole, counting instead of collecting.
        return (int) members.stream()
            .filter(u -> roles.get(u) == role)
            .count();
    }

    // ── Stats ──────────────────────────────────────────────────────────────

    public void incrementKills() { killCount++; }
    public void incrementDeaths() { memberDeaths++; }
    public void incrementPvEDeaths() { pveDeaths++; }
    public void addAdvancement() { advancementCount++; }

    // ── Getters ────────────────────────────────────────────────────────────

    public String getId() { return id; }
    public String getDisplayName() { return displayName; }
    public ChatFormatting getColor() { return color; }
    /** Returns the Minecraft color code string, e.g. "§4" */
    public String getColorCode() { return color.toString(); }
    /** Returns a formatted team name with color prefix and reset. */
    public String getFormattedName() { return color + displayName + "§r"; }

    public UUID getLeaderUUID() { return leaderUUID; }

    /**
     * The read-only view is backed by the live list, so later joins and removals show through it.
     */
    public List<UUID> getMembers() { return Collections.unmodifiableList(members); }
    public int getKillCount() { return killCount; }
    public int getMemberDeaths() { return memberDeaths; }

    // Score components
    public int getScoreEconomyAdmin() { return scoreEconomyAdmin; }
    public int getScoreArchitecture() { return scoreArchitecture; }
    public int getScoreBattlePoints() { return scoreBattlePoints; }
    public int getBonusOrganization() { return bonusOrganization; }
    public int getBonusLore() { return bonusLore; }
    public int getBonusBossKills() { return bonusBossKills; }
    public int getNetherStars() { return netherStars; }
    public int getNetheriteIngots() { return netheriteIngots; }
    public int getBeaconCount() { return beaconCount; }
    public boolean hasDragonEgg() { return dragonEgg; }
    public int getWitherHeads() { return witherHeads; }
    public int getAdvancementCount() { return advancementCount; }
    public int getPveDeaths() { return pveDeaths; }

    // ── Score components setters ───────────────────────────────────────────

    public void setScoreEconomyAdmin(int v) { scoreEconomyAdmin = v; }
    public void setScoreArchitecture(int v) { scoreArchitecture = v; }
    /**
     * Battle points accumulate across calls, while the other setters here overwrite their value.
     */
    public void addBattlePoints(int v) { scoreBattlePoints += v; }
    public void setBonusOrganization(int v) { bonusOrganization = v; }
    public void setBonusLore(int v) { bonusLore = v; }
    public void setBonusBossKills(int v) { bonusBossKills = v; }
    public void setNetherStars(int v) { netherStars = v; }
    public void setNetheriteIngots(int v) { netheriteIngots = v; }
    public void setBeaconCount(int v) { beaconCount = v; }
    public void setDragonEgg(boolean v) { dragonEgg = v; }
    public void setWitherHeads(int v) { witherHeads = v; }

    // ── NBT Persistence ────────────────────────────────────────────────────

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", id);
        tag.putString("displayName", displayName);
        // The colour is stored by enum constant name; load resolves it back and falls back to
        // WHITE when it cannot.
        tag.putString("color", color.name());

        if (leaderUUID != null) {
            // The key is omitted when there is no leader, and load's hasUUID check then leaves the
            // field null.
            tag.putUUID("leader", leaderUUID);
        }

        // Members list
        ListTag membersList = new ListTag();
        for (UUID u : members) {
            // Members are written as UUID strings in list order, which load restores.
            membersList.add(StringTag.valueOf(u.toString()));
        }
        tag.put("members", membersList);

        // Roles: sub-compound of uuid -> role name string
        CompoundTag rolesTag = new CompoundTag();
        for (Map.Entry<UUID, PlayerRole> e : roles.entrySet()) {
            // Null roles are skipped, so a demoted leader reloads with no entry, and getRole still
            // returns null for them.
            if (e.getValue() != null) {
                rolesTag.putString(e.getKey().toString(), e.getValue().name());
            }
        }
        tag.put("roles", rolesTag);

        // Core stats
        tag.putInt("killCount", killCount);
        tag.putInt("memberDeaths", memberDeaths);

        // Score components
        tag.putInt("scoreEco", scoreEconomyAdmin);
        tag.putInt("scoreArchi", scoreArchitecture);
        tag.putInt("scoreBattle", scoreBattlePoints);
        tag.putInt("bonusOrg", bonusOrganization);
        tag.putInt("bonusLore", bonusLore);
        tag.putInt("bonusBossKills", bonusBossKills);
        tag.putInt("netherStars", netherStars);
        tag.putInt("netheriteIngots", netheriteIngots);
        tag.putInt("beacons", beaconCount);
        tag.putBoolean("dragonEgg", dragonEgg);
        tag.putInt("witherHeads", witherHeads);
        tag.putInt("advancements", advancementCount);
        // Load must read this same "pvDeaths" key for the count to survive a reload.
        tag.putInt("pvDeaths", pveDeaths);

        return tag;
    }

    public static CivTeam load(CompoundTag tag) {
        String id = tag.getString("id");
        String displayName = tag.getString("displayName");
        ChatFormatting color = ChatFormatting.getByName(tag.getString("color"));
        if (color == null) color = ChatFormatting.WHITE;

        CivTeam team = new CivTeam(id, displayName, color);

        if (tag.hasUUID("leader")) {
            team.leaderUUID = tag.getUUID("leader");
        }

        // Members
        ListTag membersList = tag.getList("members", Tag.TAG_STRING);
        for (Tag t : membersList) {
            // A malformed member string throws out of load; only role entries are guarded below.
            team.members.add(UUID.fromString(t.getAsString()));
        }

        // Roles
        CompoundTag rolesTag = tag.getCompound("roles");
        for (String key : rolesTag.getAllKeys()) {
            try {
                UUID uuid = UUID.fromString(key);
                // An unknown role name or bad UUID key throws here, and the catch drops just that
                // entry.
                PlayerRole role = PlayerRole.valueOf(rolesTag.getString(key));
                team.roles.put(uuid, role);
            } catch (Exception ignored) {
                // Corrupted entry — skip
            }
        }

        // Missing keys read as 0 or false, so tags lacking newer fields load with zeroed counters.
        team.killCount = tag.getInt("killCount");
        team.memberDeaths = tag.getInt("memberDeaths");

        // Score components (getInt returns 0 if missing)
        team.scoreEconomyAdmin = tag.getInt("scoreEco");
        team.scoreArchitecture = tag.getInt("scoreArchi");
        team.scoreBattlePoints = tag.getInt("scoreBattle");
        team.bonusOrganization = tag.getInt("bonusOrg");
        team.bonusLore = tag.getInt("bonusLore");
        team.bonusBossKills = tag.getInt("bonusBossKills");
        team.netherStars = tag.getInt("netherStars");
        team.netheriteIngots = tag.getInt("netheriteIngots");
        team.beaconCount = tag.getInt("beacons");
        team.dragonEgg = tag.getBoolean("dragonEgg");
        team.witherHeads = tag.getInt("witherHeads");
        team.advancementCount = tag.getInt("advancements");
        team.pveDeaths = tag.getInt("pvDeaths");

        return team;
    }
}
