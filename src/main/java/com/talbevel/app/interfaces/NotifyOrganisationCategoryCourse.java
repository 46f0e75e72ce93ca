package com.talbevel.app.interfaces;

/**
 * Marks the organisation pager that lists the category courses of an organisation.
 */
public interface NotifyOrganisationCategoryCourse {

}
