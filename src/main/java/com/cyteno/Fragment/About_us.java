/*
 * Shows a fixed about-page as justified HTML in a WebView and sets up the host activity's shared
 * header for this screen: the title is shown and its icon and logout views are hidden.
 */
package com.cyteno.Fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyteno.Activity.Main2Activity;
import com.cyteno.R;

public class About_us extends Fragment {
    TextView text;
    WebView webview;
    Typeface typefacethin,typefaceBold,robotoRegular,robotobold;
    String webdata="<body><p align=\"justify\">Jobportal.example is an initiative of the Meridian Talent Holdings which is an established Human Capital Resourcing Consultant, a pioneer in delivering trusted end-to-end HR/IT in Payroll, Staffing, Compliances, Search & Selections (Recruitments) and Trainings. With our direct presence across 21 cities in India catering to 1200+ sub locations,"+" we are currently facilitating our diversified clients at PAN India levels for various requirements and are pleased to be a partner by choice for large MNC\u2019s, and SME\u2019s." +
            "</p>" +
            "<p align=\"justify\">Over a decade, the Meridian Talent Holdings has grown to be benchmarked for quality, reliability and high quality of systems and processes and delivering results as per client expectations. Our association with some of the esteemed organizations in India vouches for our work & abilities." +
            "</p><p align=\"justify\">" +
            "</p>Jobportal.example has been envisaged with a dream of connecting the right candidates with the right employers." +
            "<p align=\"justify\">Jobportal.example is unique among major sources of job listings in that it is an entirely free service to use for employers and job seekers. Nowadays, with job seekers and employers demanding more functionality, we have compiled their advice and launched the much awaited app.\u00a0With this app, we are still focusing on our initial mission of helping Indian candidates find Jobs in India.</p></body>";




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us,null);
        // Main2Activity holds the header views in static fields shared by every fragment, so each
        // screen must set their visibility and text itself or it inherits whatever the previous
        // fragment left.
        Main2Activity.header.setVisibility(View.VISIBLE);
        Main2Activity.header_icon.setVisibility(View.GONE);
        Main2Activity.logout.setVisibility(View.GONE);
        text = (TextView) view.findViewById(R.id.text);
        webview = (WebView) view.findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);

        // Returning true after loading the URL into the same view keeps followed links inside this
        // WebView instead of handing them to another app.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);

                return true;
            }
        });
        // The charset in the MIME type covers the non-ASCII characters in webdata; a null encoding
        // means the data is not treated as base64.
        webview.loadData(webdata, "text/html; charset=UTF-8", null);

        // These are reloaded from assets on every onCreateView; the header gets the Roboto bold
        // face and the text view the thin Sofia face.
        typefacethin = Typeface.createFromAsset(getActivity().getAssets(), "fonts/sofia_regular-webfont.ttf");
        typefaceBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/sofia_bold-webfont.ttf");
        robotoRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
        robotobold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Bold.ttf");
        Main2Activity.header.setText("About Us");
        Main2Activity.header.setTypeface(robotobold);
        text.setTypeface(typefacethin);
        return view;
    }
}
