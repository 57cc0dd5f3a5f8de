create table AMFSCP_LoyaltyAccount (
	userId bigint primary key,
	userName varchar(75) unique
);

create table AMFSCP_Policy (
	policyNumber varchar(75),
	userId bigint
);
