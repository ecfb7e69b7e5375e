/*
 * Click handler that opens a detail screen for the note held by a NoteDetailFragment, choosing
 * which screen from the note's count.
 */
package it.cheese.client.android.fragment;

import android.view.View;

import it.cheese.client.android.util.IntentHelper;

class AgendaOpenClickListener implements View.OnClickListener {
    final NoteDetailFragment fragment;

    AgendaOpenClickListener(NoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A count of 0 calls openRiotEventDetail and a count of 1 calls openExhibitorDetail, both
        // keyed by the note's title with "agenda" and the host activity's class name; any other
        // count does nothing.
        if (fragment.noteItem.getCount() == 0)
            IntentHelper.openRiotEventDetail(fragment.noteItem.getTitle(), fragment.getActivity(), "agenda",
                    fragment.getActivity().getClass().getName());
        else
            if (fragment.noteItem.getCount() == 1)
                IntentHelper.openExhibitorDetail(fragment.noteItem.getTitle(), fragment.getActivity(), "agenda",
                        fragment.getActivity().getClass().getName());
    }
}
