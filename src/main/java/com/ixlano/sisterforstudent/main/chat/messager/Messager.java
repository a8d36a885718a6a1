/*
 * Activity for a chat screen. It reads the type, ids, name and nim from its intent and shows the
 * name and nim in the header. It hands the conversation id, friend id and participant id to a
 * SingleMessageHandler, which binds and loads the messages. onBackground gets 0 on creation and
 * resume, and 1 on destroy or when memory trimming reports the screen hidden. onDestroy also calls
 * getDestroy first. The info button is hidden, and the photo always shows the default user icon.
 */
package com.ixlano.sisterforstudent.main.chat.messager;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.ixlano.sisterforstudent.R;

public class Messager extends AppCompatActivity {
    private static final String TAG = Messager.class.getSimpleName();

    private Toolbar toolbar;
    private ImageButton button_back, im_info;
    private TextView tv_title, tv_subtitle;
    private CircularImageView image_friend;
    private SingleMessageHandler messageHandler;

    /**
     * Copied from the intent extras in onCreate; type_intent is stored but not used further here.
     */
    public String conversation_id, friend_id, title_intent, subTitle_intent, type_intent, id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messager);
        // Hides the theme's action bar, which must exist for this call; the header comes from
        // views in the layout.
        getSupportActionBar().hide();

        toolbar = findViewById(R.id.toolbar);
        button_back = findViewById(R.id.im_back_arrow);
        im_info = findViewById(R.id.im_info);
        image_friend = findViewById(R.id.image_photo_their);
        tv_title = findViewById(R.id.tv_title);
        tv_subtitle = findViewById(R.id.tv_subtitle);

        im_info.setVisibility(View.GONE);

        type_intent = getIntent().getStringExtra("type");
        conversation_id = getIntent().getStringExtra("conversation_id");
        friend_id = getIntent().getStringExtra("friend_id");
        id = getIntent().getStringExtra("id");
        title_intent = getIntent().getStringExtra("nama");
        subTitle_intent = getIntent().getStringExtra("nim");

        messageHandler = new SingleMessageHandler(this);
        messageHandler.conversation_id = getIntent().getStringExtra("conversation_id");
        messageHandler.friend_id = getIntent().getStringExtra("friend_id");
        // The handler gets its ids before bindMessage and getChat run.
        messageHandler.participant_id = getIntent().getStringExtra("id");
        messageHandler.bindMessage();
        messageHandler.getChat();
        // Pairs with the onBackground(1) calls in onDestroy and onTrimMemory; onResume sets 0
        // again.
        messageHandler.onBackground(0);

        image_friend.setBorderWidth(0);
        // Always loads the bundled user icon; no friend-specific image is requested.
        Glide.with(this).load(R.drawable.ic_user_chat)
                .into(image_friend);

        tv_title.setText(title_intent);
        tv_subtitle.setText(subTitle_intent);

        // The back arrow finishes the activity, which leads to onDestroy and the handler cleanup
        // there.
        button_back.setOnClickListener(view -> finish());


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getDestroy runs before the handler is switched to 1.
        messageHandler.getDestroy();
        messageHandler.onBackground(1);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only once the screen is hidden; lower levels come while it is still visible. onResume
        // sets it back to 0.
        if (level >= TRIM_MEMORY_UI_HIDDEN) {
            messageHandler.onBackground(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        messageHandler.onBackground(0);
    }


}
