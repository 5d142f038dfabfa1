package com.vs2.schedulepostinstagram.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.etx.scheduleinst.R;

/**
 * The text tab. The EditText is static so the send tab can read and clear the post's text.
 */
public class PostFragment extends Fragment {

    public static EditText mEditPost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post, container, false);
        mEditPost = (EditText) view.findViewById(R.id.edit_post);
        return view;
    }
}
