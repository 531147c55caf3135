// Stand-in for the Sobot customer-service chat screen: shows the conversation and keeps what the user sends (in memory, no agent answers).
package com.sobot.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SobotChatActivity extends Activity {
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_NICK = "nick";
    public static final String EXTRA_TITLE = "title";
    private static final List<String> sMessages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the nick and title extras are read here; the uid extra is ignored and all users
        // share one static message list for the life of the process, while the Sobot SDK ties a
        // conversation to the user it is opened for.
        String nick = getIntent().getStringExtra(EXTRA_NICK);
        final String sender = TextUtils.isEmpty(nick) ? "我" : nick;
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, sMessages);
        final EditText input = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    sMessages.add(sender + "：" + text);
                    adapter.notifyDataSetChanged();
                    input.setText("");
                }
            }
        });
        TextView title = new TextView(this);
        String name = getIntent().getStringExtra(EXTRA_TITLE);
        title.setText(TextUtils.isEmpty(name) ? "在线客服" : name);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        LinearLayout bottom = new LinearLayout(this);
        bottom.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(send);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bottom);
        setContentView(root);
    }
}
