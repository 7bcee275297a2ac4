int main(void)
{
	for (;;) {
	}
}
