/*
 * Plain holder for a link, a recipient and a culture identifier, all filled by the constructor and
 * left public for direct access.
 */
package com.bravaren.v1.repository.network.model;

public class ShareBoardingPassRepoModel {
    public String link;
    public String recipient;
    public String currentCultureIdentifier;

    public ShareBoardingPassRepoModel(final String link, final String recipient, final String currentCultureIdentifier) {
        this.link = link;
        this.recipient = recipient;
        this.currentCultureIdentifier = currentCultureIdentifier;
    }
}
