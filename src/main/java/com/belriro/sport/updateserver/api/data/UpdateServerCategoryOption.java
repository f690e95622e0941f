package com.belriro.sport.updateserver.api.data;

/**
 * Settings of a category, read from its "Options" object; each category's subclass holds its own
 * fields.
 */
public class UpdateServerCategoryOption {
}
