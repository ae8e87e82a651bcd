/*
 * Backs a list of RSS articles, binding each item's title, summary, source and time into a row and
 * wiring three share buttons. Items come either flattened from several feeds or straight from a
 * caller's list. getView reuses rows through a ViewHolder kept in the row's tag, and each button's
 * own tag carries the data its click handler reads, so a recycled row always shares the item it
 * currently shows. The hosting Activity is used for inflation, colour lookup and starting the
 * share activities.
 */
package obdebex.apps.sportsEyeTennis.Library.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import obdebex.apps.sportsEyeTennis.Library.FacebookShare;
import obdebex.apps.sportsEyeTennis.Library.R;
import obdebex.apps.sportsEyeTennis.Library.RSS.RSSFeed;
import obdebex.apps.sportsEyeTennis.Library.RSS.RSSItem;
import obdebex.apps.sportsEyeTennis.Library.TwitterShare;
import obdebex.apps.sportsEyeTennis.Library.helpers.Utils;

import java.util.List;
import java.util.Vector;

public class FeedAdapter extends BaseAdapter {

        /**
         * Caches a row's child views so findViewById runs only when the row is first inflated.
         */
        public static class ViewHolder {
            public TextView title;
            public TextView description;
            public TextView metaData;
            public ImageView facebookShare;
            public ImageView twitterShare;
            public ImageView allShare;
        }

        List<RSSItem> items;
        Activity activity;
        LayoutInflater inflater;


        /**
         * Copies every item of every feed into one list, feed by feed and in each feed's item
         * order. The unused int is needed because List<RSSFeed> and List<RSSItem> erase to the
         * same type, so the two constructors must differ in parameter count.
         */
        public FeedAdapter(Activity activity, List<RSSFeed> items, int dummy) {
            this.items = new Vector<RSSItem>();
            for (RSSFeed feed : items) {
                for (RSSItem item : feed.getAllItems()) {
                    this.items.add(item);
                }
            }
            this.activity = activity;
            inflater = (LayoutInflater) this.activity.
                            getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Keeps the caller's list itself rather than a copy, so changes made to it later show up
         * when the list is redrawn.
         */
        public FeedAdapter(Activity activity, List<RSSItem> items) {
            this.items = items;
            this.activity = activity;
            inflater = (LayoutInflater) this.activity.
                            getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return items.size();
        }

        public RSSItem getItem(int position) {
            return items.get(position);
        }

        /**
         * Ids are just positions, so an id does not stay with its item if the list changes.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            View vi = convertView;

            RSSItem rss = items.get(position);
            ViewHolder holder;

            // A null convertView means there is no row to recycle, so one is inflated and given a
            // new holder; otherwise the holder stored in its tag is reused.
            if (convertView == null) {

                vi = inflater.inflate(R.layout.listview_item, null);

                holder = new ViewHolder();
                holder.title = (TextView) vi.findViewById(R.id.postTitle); // title
                holder.description = (TextView) vi.findViewById(R.id.postSummary); // description
                holder.metaData = (TextView) vi.findViewById(R.id.postMetaData);
                holder.facebookShare = (ImageView) vi.findViewById(R.id.facebookShare);
                holder.twitterShare = (ImageView) vi.findViewById(R.id.twitterShare);
                holder.allShare = (ImageView) vi.findViewById(R.id.allShare);
                vi.setTag(holder);

            } else {
                holder = (ViewHolder) vi.getTag();
            }

            holder.title.setText(rss.getTitle());
            holder.description.setText(rss.getDescription());

            // Tags are reset on every bind because the handlers read them at click time; the
            // Facebook button gets the link string, the other two get the whole item.
            holder.facebookShare.setTag(rss.getLink());
            holder.twitterShare.setTag(rss);
            holder.allShare.setTag(rss);

            // Opens the system chooser with a plain-text intent whose subject is the title and
            // whose text is the link.
            holder.allShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RSSItem rss = (RSSItem) view.getTag();
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, rss.getTitle());
                    i.putExtra(android.content.Intent.EXTRA_TEXT, rss.getLink());
                    activity.startActivity(Intent.createChooser(i, "Share URL"));
                }
            });
            holder.twitterShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RSSItem rss = (RSSItem) view.getTag();
                    Intent intent = new Intent(activity, TwitterShare.class);
                    intent.putExtra("link", rss.getLink());
                    activity.startActivity(intent);
                }
            });
            holder.facebookShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, FacebookShare.class);
                    intent.putExtra("link", (String) view.getTag());
                    activity.startActivity(intent);
                }
            });

            // Both branches are needed: a recycled row may still carry the read colour left over
            // from another item.
            if (rss.getReadStatus()) {
                vi.setBackgroundColor(activity.getResources().getColor(R.color.read_item_color));
            } else {
                vi.setBackgroundDrawable(null);
            }

            // Joins the source and the formatted publication time with " - ".
            holder.metaData.setText(rss.getSource() + " - " + Utils.GetSimpleTimeStamp(rss.getPubDate()));

            return vi;
        }

    }
