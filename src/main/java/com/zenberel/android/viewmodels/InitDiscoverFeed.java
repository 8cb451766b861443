/*
 * Discover feed content: a list of categories and a list of magazine blurbs.
 */
package com.zenberel.android.viewmodels;

import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

import java.util.List;

public class InitDiscoverFeed
{
    public List<DiscoverCategory>Categories;
    public List<MagazineBlurbType>MagazineBlurbs;
}
