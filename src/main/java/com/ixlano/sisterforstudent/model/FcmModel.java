package com.ixlano.sisterforstudent.model;

/**
 * Answer type of the legacy ServiceApi, which nothing calls; no member of it is read.
 */
public class FcmModel {
}
