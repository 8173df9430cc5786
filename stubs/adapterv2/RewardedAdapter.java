// Stand-in for the mediation adapters of ad SDKs (not served) under the names the app's ad
// callbacks use in kinds that nothing builds: only the fields and calls those kinds touch.
package adapterv2;

public abstract class RewardedAdapter extends adapters.FullScreenAdapter {
}
