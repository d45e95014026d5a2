package d.a.a.model;

/**
 * A reward pushed by the server (red packet), posted on the EventBus by PushMessageHandler and
 * shown by TaskPresenter. title is the cash reward, message the coin reward, as the push gives
 * them (strings, null when missing).
 */
public class RewardEvent {
    public final String type;
    public final String title;
    public final String message;

    public RewardEvent(String type, String reward, String rewardCoin) {
        this.type = type;
        this.title = reward;
        this.message = rewardCoin;
    }
}
