package com.evvodex.project.bean;

/**
 * Answer to adding a member to an organisation; callers read only its status.
 */
public class OrgAddPersonResultBean extends BaseBean {
}
