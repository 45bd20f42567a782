// The stand-in for the app's backend: video calls and random matching.
package daisy.backend;

import static daisy.backend.BackendState.iso;
import static daisy.backend.BackendState.now;
import static daisy.backend.BackendState.obj;
import static daisy.backend.Model.ANCHOR;
import static daisy.backend.Model.ONLINE;
import static daisy.backend.Refusal.badIf;

import com.google.gson.JsonObject;
import com.valdevia.chat.bean.bean.dcall.DaisyCallTypeEnum;
import com.valdevia.chat.bean.bean.dparams.DaisyCallParams;
import com.valdevia.chat.bean.bean.enums.common.DaisyErrorCodeEnum;
import com.valdevia.chat.bean.bean.enums.match.DaisyMatchStatusEnum;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import daisy.backend.Model.*;

/**
 * Video calls and random matching of the backend stand-in. A call is between an anchor and a
 * common user (anchor-anchor and common-common calls are refused with 5106 / 5107); the common
 * user pays, per started minute, the anchor's chargePerMin for a normal call, matchChargePerMin
 * for a paid match and nothing for a free one, when the call completes; the anchor earns
 * anchorIncomePercent of it. A call rings until accepted, rejected or cancelled, or until
 * ringSeconds pass. Refusals of create and match-start are answered, as the app reads them, in
 * the data's errorCode.
 */
final class CallDesk {

    private static final int FREE = DaisyCallTypeEnum.MATCH_FREE.getValue();
    private static final int PAID = DaisyCallTypeEnum.MATCH_PAID.getValue();

    private final BackendState state;
    private final Map<Long, Call> calls = new LinkedHashMap<>();

    CallDesk(BackendState state) {
        this.state = state;
    }

    /** Whether the call rings or runs; a call that rang too long is ended as cancelled first. */
    private boolean live(Call c) {
        if (Call.CALLING.equals(c.status) && now() - c.createdAt > state.settings.ringSeconds * 1000L) {
            c.status = Call.CANCELLED;
            c.endedAt = now();
        }
        return Call.CALLING.equals(c.status) || Call.ACCEPTED.equals(c.status);
    }

    private static boolean party(Call c, User u) {
        return c.callerId == u.uid || c.calleeId == u.uid;
    }

    boolean busy(User u) {
        return calls.values().stream().anyMatch(c -> party(c, u) && live(c));
    }

    /** The call, which u must be a party of. */
    private Call call(User u, Long channelId) {
        Call c = channelId == null ? null : calls.get(channelId);
        badIf(c == null || !party(c, u), "call " + channelId + " not found");
        live(c);
        return c;
    }

    private static User payer(User a, User b) {
        return a.role == ANCHOR ? b : a;
    }

    private int rate(User a, User b, int type) {
        return type == FREE ? 0 : type == PAID ? state.settings.matchChargePerMin : (a.role == ANCHOR ? a : b).chargePerMin;
    }

    private Call open(User caller, User callee, int type) {
        Call c = new Call();
        c.id = state.newId();
        c.type = type;
        c.callerId = caller.uid;
        c.calleeId = callee.uid;
        c.payerId = payer(caller, callee).uid;
        c.rate = rate(caller, callee, type);
        c.createdAt = now();
        calls.put(c.id, c);
        return c;
    }

    private static String rtcToken(Call c, long uid) {
        return "rtc-gl" + c.id + "-" + uid + "-" + BackendState.newToken().substring(0, 12);
    }

    /** Seconds of talk the payer's balance still pays for, at most tokenSeconds. */
    private int secondsLeft(Call c) {
        long paid = c.rate == 0 ? Long.MAX_VALUE : state.user(c.payerId).balance / c.rate * 60;
        long talked = (now() - c.acceptedAt) / 1000;
        return (int) Math.max(0, Math.min(state.settings.tokenSeconds, paid - talked));
    }

    void addGift(Long channelId, User giver, int diamonds) {
        Call c = channelId == null ? null : calls.get(channelId);
        if (c != null && party(c, giver)) {
            c.giftDiamond += diamonds;
        }
    }

    private DaisyErrorCodeEnum refusal(User caller, User callee, int type) {
        if (caller.role == ANCHOR && callee.role == ANCHOR) {
            return DaisyErrorCodeEnum.CALL_NOT_SUPPORT_ANCHOR_ANCHOR;
        }
        if (caller.role != ANCHOR && callee.role != ANCHOR) {
            return DaisyErrorCodeEnum.CALL_NOT_SUPPORT_COMMON_COMMON;
        }
        if (busy(caller)) {
            return DaisyErrorCodeEnum.CALL_RECORD_REPEAT_ERROR;
        }
        if (busy(callee) || callee.online != ONLINE) {
            return DaisyErrorCodeEnum.CALL_USER_BUSY_NOW;
        }
        if (payer(caller, callee).balance < rate(caller, callee, type)) {
            return DaisyErrorCodeEnum.BALANCE_NOT_ENOUGH;
        }
        return null;
    }

    /** DaisyCallChannelBean. */
    private static JsonObject channel(Call c, DaisyErrorCodeEnum error) {
        return obj("channelId", c == null ? null : c.id,
                "callerToken", c == null ? null : rtcToken(c, c.callerId),
                "calleeToken", c == null ? null : rtcToken(c, c.calleeId),
                "errorCode", error == null ? 0 : error.getCode(),
                "message", error == null ? "success" : error.getDesc());
    }

    Object create(User caller, DaisyCallParams p) {
        User callee = state.existing(p.getCalleeId());
        badIf(callee == caller, "calling yourself");
        int type = p.getCallType() == null ? DaisyCallTypeEnum.VIDEO_NORMAL.getValue() : p.getCallType();
        DaisyErrorCodeEnum refused = refusal(caller, callee, type);
        return refused != null ? channel(null, refused) : channel(open(caller, callee, type), null);
    }

    Object accept(User u, Long channelId) {
        Call c = call(u, channelId);
        badIf(c.calleeId != u.uid || !Call.CALLING.equals(c.status), "the call is not ringing for you");
        c.status = Call.ACCEPTED;
        c.acceptedAt = now();
        return true;
    }

    Object reject(User u, Long channelId) {
        Call c = call(u, channelId);
        badIf(c.calleeId != u.uid || !Call.CALLING.equals(c.status), "the call is not ringing for you");
        c.status = Call.REJECTED;
        c.endedAt = now();
        return channel(c, null);
    }

    /** Ends a call that rings; a call that already ended unanswered stays so. */
    Object cancel(User u, Long channelId) {
        Call c = call(u, channelId);
        badIf(Call.ACCEPTED.equals(c.status) || Call.COMPLETED.equals(c.status), "the call was answered; complete it");
        if (Call.CALLING.equals(c.status)) {
            c.status = Call.CANCELLED;
            c.endedAt = now();
        }
        return true;
    }

    Object renewToken(User u, Long channelId) {
        Call c = call(u, channelId);
        badIf(!Call.ACCEPTED.equals(c.status), "the call is not running");
        return obj("token", rtcToken(c, u.uid), "expireTs", secondsLeft(c));
    }

    /**
     * Ends the call (either party may; the first one settles it) and answers DaisyCallDetailBean
     * with the asker's balance. An answered call is charged per started minute, at most the payer's
     * balance.
     */
    Object complete(User u, Long channelId, Long hangUpId) {
        Call c = call(u, channelId);
        if (Call.CALLING.equals(c.status)) {
            c.status = Call.CANCELLED;
            c.endedAt = now();
        } else if (Call.ACCEPTED.equals(c.status)) {
            c.status = Call.COMPLETED;
            c.endedAt = now();
            c.hangUpId = hangUpId == null ? u.uid : hangUpId;
            long talkedMs = c.endedAt - c.acceptedAt;
            long minutes = (talkedMs + 59_999) / 60_000;
            c.duration = talkedMs / 1000;
            User payer = state.user(c.payerId);
            User anchor = state.user(c.payerId == c.callerId ? c.calleeId : c.callerId);
            c.callDiamond = (int) Math.min(minutes * c.rate, payer.balance);
            state.debit(payer, c.callDiamond, BackendState.FLOW_CALL, "Video call with " + anchor.nickName);
            state.credit(anchor, c.callDiamond * state.settings.anchorIncomePercent / 100,
                    BackendState.FLOW_CALL_INCOME, "Video call with " + payer.nickName);
        }
        return obj("balance", u.balance, "callDiamond", c.callDiamond, "duration", c.duration,
                "giftDiamond", c.giftDiamond, "remark", c.status);
    }

    /** Ended calls of u, newest first; callType null for all. */
    Object records(User u, Long pageId, Integer pageSize, Integer callType) {
        List<Call> ended = calls.values().stream()
                .filter(c -> party(c, u) && !live(c) && (callType == null || c.type == callType))
                .sorted((a, b) -> Long.compare(b.id, a.id)).collect(Collectors.toList());
        return obj("callRecords", BackendState.page(ended.stream(), c -> c.id, pageId, pageSize).stream().map(c -> {
            User other = state.user(c.callerId == u.uid ? c.calleeId : c.callerId);
            return obj("pageId", c.id, "callerId", c.callerId, "calleeId", c.calleeId, "duration", c.duration,
                    "startTime", iso(c.createdAt), "nickName", other.nickName, "avatar", other.avatar,
                    "age", other.age, "gender", other.gender, "country", other.country, "online", state.online(other));
        }).collect(Collectors.toList()));
    }

    /** Online, free users of the other role. */
    private List<User> candidates(User u) {
        return state.users().stream()
                .filter(o -> o != u && (o.role == ANCHOR) != (u.role == ANCHOR) && state.online(o) == ONLINE)
                .collect(Collectors.toList());
    }

    private int freeMatchesLeft(User u) {
        long used = calls.values().stream()
                .filter(c -> c.callerId == u.uid && c.type == FREE && c.acceptedAt > 0).count();
        return (int) Math.max(0, state.settings.freeMatches - used);
    }

    /** DaisyInitMatchVo: the price, FREE while free matches are left, and who could be met. */
    Object initMatch(User u) {
        int charge = state.settings.matchChargePerMin;
        DaisyMatchStatusEnum status = freeMatchesLeft(u) > 0 ? DaisyMatchStatusEnum.FREE
                : u.balance >= charge ? DaisyMatchStatusEnum.SUPPORTED : DaisyMatchStatusEnum.UNSUPPORTED;
        return obj("chargePerMin", charge, "status", status.getValue(),
                "userInfo", candidates(u).stream().map(state::userInfo).collect(Collectors.toList()));
    }

    /**
     * Pairs u with the next online user of the other role and opens a ringing call (u calls). A
     * free match asked for when none is left is made a paid one.
     */
    Object startMatch(User u, Integer callType) {
        int type = callType != null && callType == FREE && freeMatchesLeft(u) > 0 ? FREE : PAID;
        if (busy(u)) {
            return match(null, null, DaisyErrorCodeEnum.CALL_RECORD_REPEAT_ERROR);
        }
        List<User> candidates = candidates(u);
        if (candidates.isEmpty()) {
            return match(null, null, DaisyErrorCodeEnum.CALL_USER_BUSY_NOW);
        }
        User other = candidates.get(u.matchesAsked++ % candidates.size());
        if (payer(u, other).balance < rate(u, other, type)) {
            return match(null, null, DaisyErrorCodeEnum.BALANCE_NOT_ENOUGH);
        }
        return match(open(u, other, type), other, null);
    }

    /** DaisyCallMatchVo. */
    private static JsonObject match(Call c, User callee, DaisyErrorCodeEnum error) {
        JsonObject vo = channel(c, error);
        if (callee != null) {
            vo.addProperty("calleeId", callee.uid);
            vo.addProperty("calleeNickName", callee.nickName);
            vo.addProperty("calleeAvatar", callee.avatar);
            vo.addProperty("calleeAge", callee.age);
        }
        return vo;
    }
}
