/*
 * Declares a Fragment subclass whose only member is an empty nested class.
 */
package com.cyteno.Fragment;

import androidx.fragment.app.Fragment;

public class JobCriteria extends Fragment {

    class PostDataOnServer {
    }
}
